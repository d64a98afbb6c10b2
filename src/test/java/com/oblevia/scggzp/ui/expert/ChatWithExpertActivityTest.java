/*
 * Robolectric tests of consulting an expert: the chat screen, the list of the seeker's
 * consultations, rating a finished consultation, and paging through both personal lists. Messages
 * are sent through the UI or seeded with say. Expert replies and ends are posted with the expert's
 * own token. They reach the open chat only when the test calls PollingService.startCommand, so
 * each incoming message is tied to one poll. The tests also check getConsultList or getAppointList
 * on the server alongside the screens.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.ui.personal.mine.ExpertServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class ChatWithExpertActivityTest extends ExpertTestBase {

    private static JsonObject consultation(String token) {
        // Returns element 0 of the first page of up to 15 consultations with isAppoint 0; every
        // test that calls it has exactly one consultation at that point.
        return post("/api/expert/getConsultList", token, "size", 15, "page", 0, "isAppoint", 0, "isEnd", "", "isScore", "")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The consult button opens the chat: a sent message shows and opens a consultation; the expert's answer and end arrive at the next poll. */
    @Test
    public void consultAnExpertByChat() {
        String token = newSeeker("13700000031", "陈小北");
        logInAs("13700000031");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        // The home list must hold four experts; row 1's consult button opens the chat whose header
        // the test then waits for.
        RecyclerView experts = awaitRows(home, R.id.rv_expert_personal_home, 4);
        click(child(experts, 1, R.id.tv_consult_btn));
        ChatWithExpertActivity chat = open(ChatWithExpertActivity.class);
        waitFor(() -> "王建国".equals(text(chat, R.id.tv_name)));
        waitForRequests();
        assertEquals("成都市就业服务管理局", text(chat, R.id.tv_workUnit));
        // ll_3 stays hidden while the consultation is open; the rating test shows it visible once
        // the consultation has ended.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_3).getVisibility());

        EditText content = chat.findViewById(R.id.et_content);
        content.setText("请问简历怎么写？");
        click(chat.findViewById(R.id.tv_send_btn));
        RecyclerView list = awaitRows(chat, R.id.rv_chat_content_list, 1);
        // The seeker's own messages are prefixed with 我:, and the input box is cleared after
        // sending.
        assertEquals("我:请问简历怎么写？", said(list, 0));
        assertEquals("", text(content));
        // The first message opens a consultation on the server with expert 1, not yet ended.
        JsonObject consult = consultation(token);
        assertEquals(1, consult.get("expertId").getAsInt());
        assertEquals(0, consult.get("isEnd").getAsInt());

        String expert = token(EXPERT_1, PWD);
        int me = UserUtils.getUserId();
        ServiceController<PollingService> polling = polling();
        // This first poll runs before the expert writes anything, so only later polls can carry
        // the reply; each call uses a new start id.
        polling.startCommand(0, 1); // nothing new yet
        waitForRequests();
        // The reply is posted with the expert's token and addressed to the logged-in seeker's id.
        post("/api/expert/add", expert, "toUserId", me, "consultId", 0, "appointId", 0, "type", 1, "content", "先写清求职意向。");
        polling.startCommand(0, 2);
        // The row count reaching 2 shows that the second poll brought the reply into the open
        // chat.
        awaitRows(chat, R.id.rv_chat_content_list, 2);
        assertEquals("对方:先写清求职意向。", said(list, 1));

        // Ending the consultation adds a line naming the expert, which arrives as the third row
        // after the next poll, and sets isEnd to 1 on the server.
        post("/api/expert/endConsult", expert, "consultId", consult.get("id").getAsInt(), "toUserId", me, "name", "王建国");
        polling.startCommand(0, 3);
        awaitRows(chat, R.id.rv_chat_content_list, 3);
        assertEquals("对方:王建国结束了本次就业咨询", said(list, 2));
        assertEquals(1, consultation(token).get("isEnd").getAsInt());
    }

    /** 我的 → 专家服务 → 我的咨询: an ended consultation offers 去评价; the rating is stored and closes the chat. */
    @Test
    public void myConsultationsAndRating() {
        String token = newSeeker("13700000032", "林小南");
        int seeker = say(token, 2, "面试紧张怎么办？").get("consultId").getAsInt();
        post("/api/expert/endConsult", token("13900000002", PWD), "consultId", seeker, "name", "李芳");
        logInAs("13700000032");
        ExpertServiceActivity service = Robolectric.buildActivity(ExpertServiceActivity.class).setup().get();
        click(service.findViewById(R.id.rl_expert_consult));
        ConsultExpertListActivity mine = open(ConsultExpertListActivity.class);
        RecyclerView list = awaitRows(mine, R.id.rv_expert_consult_expert_list, 1);
        assertEquals("李芳", text(child(list, 0, R.id.tv_name)));
        // An ended consultation that has not been rated shows 去评价; after rating the same row reads
        // 已评价.
        assertEquals("去评价", text(child(list, 0, R.id.tv_status)));
        click(child(list, 0, R.id.tv_status));

        ChatWithExpertActivity chat = open(ChatWithExpertActivity.class);
        RecyclerView messages = awaitRows(chat, R.id.rv_chat_content_list, 2);
        assertEquals("我:面试紧张怎么办？", said(messages, 0));
        assertEquals("对方:李芳结束了本次就业咨询", said(messages, 1));
        // For an ended consultation ll_1 is hidden and ll_3 is shown.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_3).getVisibility());
        click(chat.findViewById(R.id.tv_score_btn));

        Intent toScore = nextStarted();
        // Robolectric does not launch started activities on its own, so the intent sent by the
        // chat is used to build ScoreActivity by hand.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, toScore).setup().get();
        ((AppCompatRatingBar) score.findViewById(R.id.acrb_score)).setRating(4);
        // rl_3 submits the four-star rating, and the confirmation dialog that follows is accepted.
        click(score.findViewById(R.id.rl_3));
        press("确定");
        waitFor(score::isFinishing);
        JsonObject rated = consultation(token);
        assertEquals(1, rated.get("isScore").getAsInt());
        assertEquals(4, rated.get("score").getAsInt());

        // The score screen's result is delivered back to the chat by hand, and the chat finishes
        // on receiving it.
        shadowOf(chat).receiveResult(toScore, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
        assertTrue(chat.isFinishing());
        ConsultExpertListActivity again = Robolectric.buildActivity(ConsultExpertListActivity.class).setup().get();
        RecyclerView list2 = awaitRows(again, R.id.rv_expert_consult_expert_list, 1);
        assertEquals("已评价", text(child(list2, 0, R.id.tv_status)));
    }

    /** An empty message is not sent; no star or an open consultation cannot be rated. */
    @Test
    public void emptyMessageAndRatingRules() {
        String token = newSeeker("13700000033", "黄小东");
        logInAs("13700000033");
        // Opens the chat straight with toUserId 3, the expert id used for bookings in the
        // appointment tests.
        Intent toChat = new Intent(RuntimeEnvironment.getApplication(), ChatWithExpertActivity.class).putExtra("toUserId", 3);
        ChatWithExpertActivity chat = Robolectric.buildActivity(ChatWithExpertActivity.class, toChat).setup().get();
        waitFor(() -> "张伟".equals(text(chat, R.id.tv_name)));
        click(chat.findViewById(R.id.tv_send_btn));
        assertEquals("发送内容不能为空", toast());
        // An empty send must not create any consultation on the server.
        assertEquals(0, post("/api/expert/getConsultList", token, "size", 15, "page", 0).getAsJsonArray("data").size());

        int consultId = say(token, 3, "你好").get("consultId").getAsInt();
        Intent toScore = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("consultId", consultId).putExtra("expertId", 3).putExtra("finishStatus", 0);
        ScoreActivity open = Robolectric.buildActivity(ScoreActivity.class, toScore).setup().get();
        assertEquals("咨询还未结束，暂时不能评价！", text(open, R.id.tv_desc));
        assertTrue(((AppCompatRatingBar) open.findViewById(R.id.acrb_score)).isIndicator());

        // Reusing the intent with finishStatus 1 allows submitting, but with no star chosen the
        // submit is refused and isScore stays 0.
        ScoreActivity ended = Robolectric.buildActivity(ScoreActivity.class, toScore.putExtra("finishStatus", 1)).setup().get();
        click(ended.findViewById(R.id.rl_3));
        assertEquals("请选择星级！", toast());
        assertEquals(0, consultation(token).get("isScore").getAsInt());
    }

    /** More consultations or appointments than a page: the list's end loads the next page, whose rows open their own record. */
    @Test
    public void myListsLoadTheNextPage() {
        String token = newSeeker("13700000034", "罗小海");
        String expert = token(EXPERT_1, PWD);
        // Creates sixteen consultations, each ended at once, which is more than the list's first
        // page.
        for (int n = 1; n <= 16; n++) {
            int consultId = say(token, 1, "第" + n + "次咨询").get("consultId").getAsInt();
            post("/api/expert/endConsult", expert, "consultId", consultId, "name", "王建国");
        }
        String first = null;
        // Walks forward one day at a time from day(1), booking every slot of every expert on duty
        // that day until at least sixteen are booked; first keeps the description line of the
        // earliest booking.
        for (int k = 1, booked = 0; booked < 16; k++) {
            for (JsonElement e : post("/api/expert/getExpertOnDuty", token, "date", day(k), "size", 10, "page", 0).getAsJsonArray("data")) {
                for (JsonElement slot : e.getAsJsonObject().getAsJsonArray("data")) {
                    String time = slot.getAsJsonObject().get("time").getAsString();
                    post("/api/expert/appoint", token, "expertId", e.getAsJsonObject().get("userId").getAsInt(), "date", day(k), "time", time);
                    first = first == null ? "预约的日期：" + day(k) + " " + time : first;
                    booked++;
                }
            }
        }
        logInAs("13700000034");
        ConsultExpertListActivity consults = Robolectric.buildActivity(ConsultExpertListActivity.class).setup().get();
        RecyclerView list = awaitRows(consults, R.id.rv_expert_consult_expert_list, 16);
        row(list, 15); // the footer comes into view and asks for the next page
        // Waits until the adapter holds all sixteen consultations after the next page loads.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 16);
        // Row 15 holds the oldest consultation, so its chat opens with the first question.
        click(child(list, 15, R.id.tv_status));
        ChatWithExpertActivity chat = open(ChatWithExpertActivity.class);
        RecyclerView messages = awaitRows(chat, R.id.rv_chat_content_list, 2);
        assertEquals("我:第1次咨询", said(messages, 0));

        AppointExpertListActivity appointments = Robolectric.buildActivity(AppointExpertListActivity.class).setup().get();
        RecyclerView list2 = awaitRows(appointments, R.id.rv_expert_appoint_expert_list, 16);
        row(list2, 15);
        // More than sixteen bookings can exist, because a whole day is booked before the count is
        // checked, so the test waits for at least sixteen.
        waitFor(() -> ((BaseQuickAdapter) list2.getAdapter()).getData().size() >= 16);
        // The last loaded row must be the earliest booking, which puts later dates first in this
        // list.
        assertEquals(first, text(child(list2, ((BaseQuickAdapter) list2.getAdapter()).getData().size() - 1, R.id.tv_desc)));
    }
}
