/*
 * Drives the expert's side of the app as expert 3. Set-up calls to the server first create job
 * seekers, bookings, consultations and ratings. The expert then logs in through the app, and each
 * test checks the home dashboard, its lists, the chat and sign-out against that data. Every test
 * does its server set-up before logging in, so the first load of each screen already holds it. A
 * screen started by a click is taken with open when it is inspected, or with nextStarted when only
 * its class is checked.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.server.ServerStore;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.ui.expert.fragment.ExpertHomeFragment;
import com.oblevia.scggzp.ui.expert.fragment.ExpertMineFragment;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class ExpertHomeActivityTest extends ExpertTestBase {

    /** Three job seekers of 张伟 (expert 3): all booked him; 甲 has an open consultation, 乙's ended and rated 5, 丙's ended. */
    private static String[] seekersOfExpert3() {
        // The endConsult calls below go out with the expert's token, while booking, asking and
        // rating use each seeker's own token.
        String expert = token(EXPERT_3, PWD);
        String[] names = {"甲小一", "乙小二", "丙小三"};
        String[] tokens = new String[3];
        for (int k = 0; k < 3; k++) {
            // Phones run from 13700000060 to 13700000062, and the name index follows k.
            tokens[k] = newSeeker("1370000006" + k, names[k]);
            // Seeker k books expert 3 for the evening k+1 days ahead, so the three bookings fall
            // on day(1), day(2) and day(3), all still to come.
            post("/api/expert/appoint", tokens[k], "expertId", 3, "date", day(k + 1), "time", "晚上");
            // A first message sent with consultId 0 opens a consultation, and the server's answer
            // carries the new consultId used below to end and rate it.
            int consultId = say(tokens[k], 3, names[k] + "想请教创业问题").get("consultId").getAsInt();
            // Seekers 1 and 2 have their consultations ended and seeker 0's stays open, which
            // gives one open and two ended consultations.
            if (k > 0) {
                post("/api/expert/endConsult", expert, "consultId", consultId, "name", "张伟");
            }
            // Only seeker 1 rates, with score 5, so exactly one ended consultation counts as
            // rated.
            if (k == 1) {
                post("/api/expert/score", tokens[k], "consultId", consultId, "expertId", 3, "score", 5);
            }
        }
        return tokens;
    }

    /**
     * Returns the root view of the first attached fragment of the given type, and fails the test
     * if no tab fragment of that type is attached.
     */
    private static View fragmentView(ExpertHomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ExpertHomeActivity logInAsExpert3() {
        logIn(EXPERT_3, PWD);
        ExpertHomeActivity home = open(ExpertHomeActivity.class);
        // One second of main-looper time passes after the home opens, the same pause logInAs
        // takes, before any test starts clicking.
        idleFor(1000);
        return home;
    }

    /** The dashboard shows the expert and the four counters; the mine tab shows the profile and opens its rows. */
    @Test
    public void dashboardCountersAndMineTab() {
        seekersOfExpert3();
        ExpertHomeActivity home = logInAsExpert3();
        View dashboard = fragmentView(home, ExpertHomeFragment.class);
        // The counters come from a server answer, so the test waits for the ended count to read 2
        // before reading the other fields.
        waitFor(() -> "2".equals(text(dashboard.findViewById(R.id.tv_totalConsult2))));
        assertEquals("张伟", text(dashboard.findViewById(R.id.tv_name)));
        assertEquals("绵阳市人才交流中心", text(dashboard.findViewById(R.id.tv_workUnit)));
        // The counts follow seekersOfExpert3: 3 bookings, 1 open consultation (seeker 0) and 1
        // rated one (seeker 1).
        assertEquals("3", text(dashboard.findViewById(R.id.tv_totalAppoint)));
        assertEquals("1", text(dashboard.findViewById(R.id.tv_totalConsult1)));
        assertEquals("1", text(dashboard.findViewById(R.id.tv_totalScore)));

        // The tab layout's second child is the mine tab, and clicking it moves the pager to item
        // 1.
        click(((ViewGroup) home.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(1));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.activity_main_tab_view_pager)).getCurrentItem());
        View mine = fragmentView(home, ExpertMineFragment.class);
        waitFor(() -> "张伟".equals(text(mine.findViewById(R.id.tv_name))));
        assertEquals("绵阳市", text(mine.findViewById(R.id.tv_city)));
        // Expert 3 has a city but no district, so the district label is hidden; one category tag
        // is shown.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_district).getVisibility());
        assertEquals(1, ((ViewGroup) mine.findViewById(R.id.tfl_category)).getChildCount());

        click(mine.findViewById(R.id.rl_1));
        // The profile row opens the expert's public profile, and when the expert views it the
        // consult button stays hidden.
        ExpertDetailActivity profile = open(ExpertDetailActivity.class);
        waitFor(() -> "张伟".equals(text(profile, R.id.tv_name)));
        assertEquals(View.GONE, profile.findViewById(R.id.tv_consult_btn).getVisibility());
        click(mine.findViewById(R.id.rl_setPwd));
        // The password-change and app-version rows are checked only by the class named in the
        // intent they start.
        assertEquals(PasswordChangeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.findViewById(R.id.rl_about));
        // The about row opens the web-page screen and passes its heading in the title extra.
        assertEquals("关于我们", open(NewsDetailUrlActivity.class).getIntent().getStringExtra("title"));
        click(mine.findViewById(R.id.rl_app_version));
        assertEquals(AppVersionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signing out asks for confirmation. After 确定 the app starts the login screen, the stored
        // user id reads 0 and the home is finishing.
        click(mine.findViewById(R.id.rl_signout));
        press("确定");
        open(LoginActivity.class);
        assertEquals(0, UserUtils.getUserId());
        assertTrue(home.isFinishing());
    }

    /** The dashboard tiles open the appointments booked with the expert and the open, ended and rated consultations. */
    @Test
    public void appointmentsAndConsultationLists() {
        seekersOfExpert3();
        ExpertHomeActivity home = logInAsExpert3();
        View dashboard = fragmentView(home, ExpertHomeFragment.class);

        // The bookings tile lists all three bookings. Seeker 2's booking, dated day(3) in the
        // evening, sits at position 0 and shows 未开始 because its date lies ahead.
        click(dashboard.findViewById(R.id.rl_2_1_1));
        AppointPersonalListActivity appointments = open(AppointPersonalListActivity.class);
        RecyclerView booked = awaitRows(appointments, R.id.rv_expert_appoint_personal_list, 3);
        assertEquals("丙小三", text(child(booked, 0, R.id.tv_name)));
        assertEquals("预约的日期：" + day(3) + " 晚上", text(child(booked, 0, R.id.tv_desc)));
        assertEquals("未开始", text(child(booked, 0, R.id.tv_status)));

        // The three arrays are indexed by tile: a title, the expected names in list order, and the
        // status of the first row. Ended consultations list seeker 2, who did not rate, ahead of
        // seeker 1.
        int[] tiles = {R.id.rl_2_1_2, R.id.rl_2_2_1, R.id.rl_2_2_2};
        String[] titles = {"未结束咨询", "已结束咨询", "已评价咨询"};
        String[][] rows = {{"甲小一"}, {"丙小三", "乙小二"}, {"乙小二"}};
        String[] status = {"去结束", "未评价", "已评价"};
        for (int t = 0; t < 3; t++) {
            click(dashboard.findViewById(tiles[t]));
            ConsultPersonalListActivity list = open(ConsultPersonalListActivity.class);
            assertEquals(titles[t], text(list, R.id.base_title_bar_txt_title));
            RecyclerView consults = awaitRows(list, R.id.rv_expert_consult_personal_list, rows[t].length);
            // awaitRows only waits until the list has at least as many items, so settle lets any
            // later answer arrive before the exact count is asserted.
            settle();
            assertEquals(rows[t].length, consults.getAdapter().getItemCount());
            for (int r = 0; r < rows[t].length; r++) {
                assertEquals(rows[t][r], text(child(consults, r, R.id.tv_name)));
            }
            assertEquals(status[t], text(child(consults, 0, R.id.tv_status)));
        }
    }

    /** 去结束 opens the chat with the job seeker: the expert answers, the seeker's next question arrives at a poll, then the expert ends the consultation after confirming. */
    @Test
    public void chatWithJobSeekerAndEnd() {
        // A fresh seeker asks expert 3 before the expert logs in, which leaves one open
        // consultation.
        String seeker = newSeeker("13700000071", "邓小平");
        say(seeker, 3, "怎么申请创业补贴？");
        ExpertHomeActivity home = logInAsExpert3();
        click(fragmentView(home, ExpertHomeFragment.class).findViewById(R.id.rl_2_1_2));
        ConsultPersonalListActivity open = open(ConsultPersonalListActivity.class);
        // The chat is opened by the status label of the single open row.
        click(child(awaitRows(open, R.id.rv_expert_consult_personal_list, 1), 0, R.id.tv_status));

        ChatWithPersonalActivity chat = open(ChatWithPersonalActivity.class);
        waitFor(() -> "邓小平".equals(text(chat, R.id.tv_name)));
        RecyclerView messages = awaitRows(chat, R.id.rv_chat_content_list, 1);
        ServiceController<PollingService> polling = polling();
        // The polling service is driven by hand. Start id 1 runs one poll, which finds nothing
        // beyond the question the chat already loaded.
        polling.startCommand(0, 1); // nothing new yet
        waitForRequests();
        assertEquals("对方:怎么申请创业补贴？", said(messages, 0));
        ((EditText) chat.findViewById(R.id.et_content)).setText("带上营业执照到人社局申请。");
        // Sending adds the expert's answer to the chat as the second row.
        click(chat.findViewById(R.id.tv_send_btn));
        awaitRows(chat, R.id.rv_chat_content_list, 2);
        assertEquals("我:带上营业执照到人社局申请。", said(messages, 1));
        // The seeker's follow-up reaches only the server; it shows up in the chat after the second
        // start command triggers a poll.
        say(seeker, 3, "需要哪些材料？");
        polling.startCommand(0, 2);
        awaitRows(chat, R.id.rv_chat_content_list, 3);
        assertEquals("对方:需要哪些材料？", said(messages, 2));

        assertEquals("结束咨询", text(chat, R.id.base_title_bar_btn_right));
        // The right title-bar button ends the consultation once the dialog is confirmed, after
        // which the chat finishes and shows a toast.
        click(chat.findViewById(R.id.base_title_bar_btn_right));
        press("确定");
        waitFor(chat::isFinishing);
        assertEquals("咨询已结束", toast());
        // The result is checked from the seeker's side: the first consultation listed is marked
        // isEnd 1, and the first message returned is the end notice naming the expert.
        JsonObject consult = post("/api/expert/getConsultList", seeker, "size", 15, "page", 0)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, consult.get("isEnd").getAsInt());
        JsonObject last = post("/api/expert/getOldList", seeker, "consultId", consult.get("id").getAsInt(), "toUserId", 3, "lastId", 0, "page", 0, "size", 10)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("张伟结束了本次就业咨询", last.get("content").getAsString());
    }

    /** 去结束 ends an overdue booking nobody chatted in; the job seeker's 我的预约 then offers 去评价. */
    @Test
    public void endOverdueBookingNobodyChattedIn() throws Exception {
        String seeker = newSeeker("13700000072", "刘小三");
        post("/api/expert/appoint", seeker, "expertId", 3, "date", day(1), "time", "晚上");
        // The booking is made for tomorrow and then moved to yesterday directly on the server; id
        // 1 refers to it because it is the only booking.
        ServerStore.setAppointDate(1, day(-1)); // the only booking
        ExpertHomeActivity home = logInAsExpert3();
        click(fragmentView(home, ExpertHomeFragment.class).findViewById(R.id.rl_2_1_1));
        AppointPersonalListActivity appointments = open(AppointPersonalListActivity.class);
        View status = child(awaitRows(appointments, R.id.rv_expert_appoint_personal_list, 1), 0, R.id.tv_status);
        // An overdue booking with no chat shows 去结束, and tapping it opens a chat in which ending
        // works as it does for a consultation.
        assertEquals("去结束", text(status));
        click(status);
        ChatWithPersonalActivity chat = open(ChatWithPersonalActivity.class);
        click(chat.findViewById(R.id.base_title_bar_btn_right));
        press("确定");
        waitFor(chat::isFinishing);
        assertEquals("咨询已结束", toast());

        // Back as the seeker, the single row of the bookings list offers 去评价 once the booking has
        // been ended.
        logInAs("13700000072");
        AppointExpertListActivity mine = Robolectric.buildActivity(AppointExpertListActivity.class).setup().get();
        assertEquals("去评价", text(child(awaitRows(mine, R.id.rv_expert_appoint_expert_list, 1), 0, R.id.tv_cancel_btn)));
    }

    /** An ended consultation opens without input or end button; a lost session (300) sends the expert to login. */
    @Test
    public void endedChatAndLostSession() {
        seekersOfExpert3();
        ExpertHomeActivity home = logInAsExpert3();
        // The rated-consultations tile holds only seeker 1's consultation.
        click(fragmentView(home, ExpertHomeFragment.class).findViewById(R.id.rl_2_2_2));
        ConsultPersonalListActivity rated = open(ConsultPersonalListActivity.class);
        click(child(awaitRows(rated, R.id.rv_expert_consult_personal_list, 1), 0, R.id.tv_status));
        ChatWithPersonalActivity chat = open(ChatWithPersonalActivity.class);
        waitFor(() -> "乙小二".equals(text(chat, R.id.tv_name)));
        // An ended consultation hides both the input bar and the end button.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.base_title_bar_btn_right).getVisibility());

        // Replacing the stored token makes the next request come back as a lost session. Opening
        // the bookings list sends that request, and the app moves to login with its message.
        SPUtils.getInstance(CompilationConfig.SP_USER).put(CompilationConfig.SP_KEY_USER_TOKEN, "expired", true);
        Robolectric.buildActivity(AppointPersonalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointPersonalListActivity.class)).setup();
        open(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
    }

    /** More bookings and ended consultations than a page: the end of each list loads the next page, whose rows open their own record. */
    @Test
    public void listsLoadTheNextPage() {
        String expert = token(EXPERT_3, PWD);
        // Sixteen seekers, with phones 13700000800 to 13700000815, each book, ask and have their
        // consultation ended, giving 16 bookings and 16 ended consultations.
        for (int k = 0; k < 16; k++) {
            String seeker = newSeeker(String.format("137000008%02d", k), "求职者" + k);
            // Dates cycle through day(1) to day(7) by k % 7; for example, seeker 15 books day(2).
            post("/api/expert/appoint", seeker, "expertId", 3, "date", day(1 + k % 7), "time", "晚上");
            int consultId = say(seeker, 3, "求职者" + k + "的问题").get("consultId").getAsInt();
            post("/api/expert/endConsult", expert, "consultId", consultId, "name", "张伟");
        }
        ExpertHomeActivity home = logInAsExpert3();
        View dashboard = fragmentView(home, ExpertHomeFragment.class);
        click(dashboard.findViewById(R.id.rl_2_1_1));
        AppointPersonalListActivity appointments = open(AppointPersonalListActivity.class);
        // Sixteen items may be first-page rows plus a load-more footer. Scrolling to position 15
        // reaches the end of the list, which loads the next page until the adapter's data holds
        // all 16.
        RecyclerView booked = awaitRows(appointments, R.id.rv_expert_appoint_personal_list, 16);
        row(booked, 15);
        waitFor(() -> ((BaseQuickAdapter) booked.getAdapter()).getData().size() == 16);
        // Seeker 0, created first, sits at the last position, which only the later page supplies.
        assertEquals("求职者0", text(child(booked, 15, R.id.tv_name)));

        click(dashboard.findViewById(R.id.rl_2_2_1));
        ConsultPersonalListActivity ended = open(ConsultPersonalListActivity.class);
        RecyclerView consults = awaitRows(ended, R.id.rv_expert_consult_personal_list, 16);
        row(consults, 15);
        waitFor(() -> ((BaseQuickAdapter) consults.getAdapter()).getData().size() == 16);
        // The last row of the ended list opens seeker 0's own chat, whose first message is seeker
        // 0's question, followed at least by the end notice.
        click(child(consults, 15, R.id.tv_status));
        ChatWithPersonalActivity chat = open(ChatWithPersonalActivity.class);
        waitFor(() -> "求职者0".equals(text(chat, R.id.tv_name)));
        assertEquals("对方:求职者0的问题", said(awaitRows(chat, R.id.rv_chat_content_list, 2), 0));
    }
}
