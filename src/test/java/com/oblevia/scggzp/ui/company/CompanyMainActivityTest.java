/*
 * Tests the employer's main screen against the server. It checks the five-tab bar, the new-message
 * badge that PollingService refreshes, and the home tab's feed, banner and shortcut buttons. It
 * also checks the mine tab's profile, menu and logout, and the back-key exit guard. Other users
 * create data through post() before the employer logs in, and each click is checked through the
 * intent it started.
 */
package com.oblevia.scggzp.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.ui.company.view.CompanyHomeHeadView;
import com.oblevia.scggzp.ui.jobfair.JobFairListActivity;
import com.oblevia.scggzp.ui.message.CompanyChatActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.news.NewsList2Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.ui.user.MineUserTypeChooseActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class CompanyMainActivityTest extends CompanyTestBase {

    /**
     * Sends the back key through onKeyDown, where the screen's two-press exit check runs, rather
     * than through onBackPressed.
     */
    private static void back(CompanyMainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The badge is expected to show the sum of the three new-item counts the server reports for
     * this employer.
     */
    private static int msgTotal(String token) {
        JsonObject amount = post("/api/common/getMsgAmount", token);
        return amount.get("newNoticeTotal").getAsInt() + amount.get("newLookJobPersonalTotal").getAsInt()
                + amount.get("newChatTotal").getAsInt();
    }

    @Test
    public void fiveTabsAndNewMessageBadge() {
        String token = employer("13800000201", "徽章科技");
        // One job, one look at it and one chat from the seeker give the badge a count of at least
        // two before the screen opens.
        int jobId = job(token, "Android开发", "001001002");
        seeker("13800000202", "小明", "001001001");
        String seekerToken = token("13800000202", PWD);
        post("/api/personal/addJobLook", seekerToken, "jobId", jobId);
        post("/api/chat/add", seekerToken, "toUserId", userId("13800000201"), "content", "您好");
        logIn("13800000201", PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);

        ViewGroup tabs = main.findViewById(R.id.activity_main_menu_tablayout);
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"首页", "职位", "消息", "话题", "我的"};
        for (int i = 0; i < 5; i++) {
            // Each tab must contain a view that shows its title, in this order.
            assertNotNull(find(tabs.getChildAt(i), titles[i]));
        }
        tab(main, 3);
        // Tab indexes match the pager's page indexes.
        assertEquals(3, main.mMainViewPager.getCurrentItem());

        int expected = msgTotal(token);
        assertTrue(expected >= 2);
        // The badge is the second child of the message tab, which is tab 2.
        TextView badge = (TextView) ((FrameLayout) tabs.getChildAt(2)).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("" + expected));

        // Each poll after a new look or message makes the screen count again; so does one after
        // the chat has been read.
        ServiceController<PollingService> polling = polling();
        // ServiceController.startCommand takes flags and a start id, and the id differs for each
        // poll. This first poll settles the count before any new data is added.
        polling.startCommand(0, 1);
        waitForRequests();
        seeker("13800000203", "小红", "001001001");
        post("/api/personal/addJobLook", token("13800000203", PWD), "jobId", jobId);
        polling.startCommand(0, 2);
        // Counting from expected, the second seeker's look makes the badge expected+1, and the
        // next chat makes it expected+2.
        waitFor(() -> badge.getText().toString().equals("" + (expected + 1)));
        post("/api/chat/add", seekerToken, "toUserId", userId("13800000201"), "content", "在吗");
        polling.startCommand(0, 3);
        waitFor(() -> badge.getText().toString().equals("" + (expected + 2)));
        // Opening the chat with the first seeker is followed by a drop of two after the next poll.
        // That matches the two messages this seeker sent, while the looks stay counted.
        ResumeListInfo who = new ResumeListInfo();
        who.setUserId(userId("13800000202"));
        Robolectric.buildActivity(CompanyChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompanyChatActivity.class).putExtra(CompanyChatActivity.COMPANY_INFO_DATA, who)).setup();
        waitForRequests();
        polling.startCommand(0, 4);
        waitFor(() -> badge.getText().toString().equals("" + expected));

        // Back once only warns; twice within two seconds leaves.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabShowsBannerShortcutsAndResumeFeed() {
        String token = employer("13800000301", "首页科技");
        job(token, "Android开发", "001001002");
        int liked = seeker("13800000302", "推荐甲", "001001001");
        seeker("13800000303", "普通乙", "003001001");
        logIn("13800000301", PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);
        // The home page is the view of the first fragment in the pager's adapter.
        View home = main.mAdapter.getItem(0).getView();
        PullRecycleView feed = home.findViewById(R.id.company_home_recycle_view);
        waitFor(() -> texts(feed, R.id.item_resume_txt_name).equals(Arrays.asList("普通乙", "推荐甲")));
        assertEquals(View.VISIBLE, rowWith(feed, "推荐甲").findViewById(R.id.item_resume_txt_time).getVisibility());

        click(rowWith(feed, "推荐甲"));
        Intent resume = nextStarted();
        assertEquals(ResumeInfoActivity.class.getName(), resume.getComponent().getClassName());
        // The résumé screen gets the seeker's user id as a long extra under resume_user_id.
        assertEquals(liked, resume.getLongExtra("resume_user_id", 0));

        ViewPager banner = home.findViewById(R.id.company_home_head_banner);
        // The test waits for both banner items before it clicks the first page.
        waitFor(() -> ((CompanyHomeHeadView.BannerAdapter) banner.getAdapter()).getItemCount() == 2);
        layOut(feed);
        click(banner.getChildAt(0));
        Intent ad = nextStarted();
        assertEquals(NewsDetailUrlActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("/about.html"));

        click(home.findViewById(R.id.company_home_head_btn_tuijian));
        ResumeListActivity recommended = open(ResumeListActivity.class);
        assertEquals("推荐简历", title(recommended));
        PullRecycleView list = recommended.findViewById(R.id.base_list_rv_list);
        // Only the seeker who wants 001001001 is recommended; the other seeker wants 003001001.
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("推荐甲")));

        click(home.findViewById(R.id.company_home_head_btn_new));
        // The new-résumés button starts a screen with search_type 1, and its class is not checked.
        assertEquals(1, nextStarted().getIntExtra("search_type", 0));
        click(home.findViewById(R.id.company_home_head_btn_publish));
        assertEquals(JobPublishActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.company_home_head_btn_job_fair));
        assertEquals(JobFairListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.company_home_head_resume));
        CompanyJobListActivity jobs = open(CompanyJobListActivity.class);
        assertEquals("职位简历", title(jobs));
    }

    @Test
    public void mineTabShowsProfileOpensMenuAndLogsOut() {
        employer("13800000401", "我的科技");
        logIn("13800000401", PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);
        tab(main, 4);
        waitFor(() -> "我的科技".equals(shown(main, R.id.company_mine_txt_name)));
        // A newly stored profile shows as awaiting review with an ordinary membership. The phone
        // shown is the contact number that employer() stored.
        assertEquals("待审核", shown(main, R.id.company_mine_txt_audit));
        assertEquals("普通会员", shown(main, R.id.company_mine_txt_vip));
        assertEquals("13812345678", shown(main, R.id.company_mine_txt_phone));

        // Each row holds the view id to click, the screen class expected, the extra key to check
        // (null for none) and that extra's expected int value.
        Object[][] menu = {
                {R.id.company_mine_btn_gtgd, ResumeListActivity.class, "search_type", 5},
                {R.id.company_mine_btn_gzjl, ResumeListActivity.class, "search_type", 6},
                {R.id.company_mine_btn_sqjl, CompanyJobListActivity.class, "list_type", 1},
                {R.id.company_mine_btn_yfzw, CompanyJobListActivity.class, "list_type", 0},
                {R.id.company_mine_btn_zcfg, NewsListActivity.class, null, 0},
                {R.id.company_mine_ll_xxtx, NewsList2Activity.class, null, 0},
                {R.id.company_mine_ll_mmsz, PasswordChangeActivity.class, null, 0},
                {R.id.company_mine_ll_gywm, NewsDetailUrlActivity.class, null, 0},
                {R.id.company_mine_ll_qusf, MineUserTypeChooseActivity.class, null, 0},
                {R.id.company_mine_ll_bbgx, AppVersionActivity.class, null, 0}};
        for (Object[] item : menu) {
            click(main.findViewById((Integer) item[0]));
            Intent started = nextStarted();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            if (item[2] != null) {
                // getIntExtra defaults to -1, so a missing extra fails rather than matching a
                // value.
                assertEquals(item[3], started.getIntExtra((String) item[2], -1));
            }
        }

        // Logging out asks first; cancelling keeps the user.
        click(main.findViewById(R.id.company_mine_ll_tcdl));
        assertNotNull(inDialog("确认退出吗"));
        click(inDialog("取消"));
        // Cancelling keeps the stored user id above zero.
        assertTrue(SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID, 0) > 0);
        click(main.findViewById(R.id.company_mine_ll_tcdl));
        click(inDialog("确定"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The defaults -1 and "x" differ from the expected 0 and empty text, so each check fails
        // if SPUtils hands back the default instead of a stored value.
        assertEquals(0, SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID, -1));
        assertEquals("", SPUtils.getInstance(CompilationConfig.SP_USER).getString(CompilationConfig.SP_KEY_USER_TOKEN, "x"));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
