/*
 * Robolectric tests for the seeker's chat with one company. The first test seeds twelve employer
 * messages and reaches the chat through ChatCompanyListActivity. It sends a reply and confirms on
 * the server that it arrived. Next it brings new employer messages in by starting PollingService
 * commands, and last it scrolls to the top to reach the oldest message. The second test checks the
 * error toasts for missing extras, an unknown job and an empty message, and that an empty send
 * leaves the employer with no conversation.
 */
package com.oblevia.scggzp.ui.personal.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.ui.message.MsgTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class ChatCompanyActivityTest extends MsgTestBase {

    @Test
    public void chatWithCompanyLoadsHistorySendsAndReceives() {
        String boss = employer("13700000003", "蓉城科技");
        seeker("13800000003", "李明");
        int myId = userId("13800000003");
        // Twelve messages are seeded, so the newest, 消息12, is checked on opening and the oldest,
        // 消息1, only after scrolling to the top at the end.
        for (int k = 1; k <= 12; k++) {
            say(boss, myId, "消息" + k);
        }
        logIn("13800000003", PWD);
        // Discards the screen started by the log-in so that it is not taken for a later one.
        nextStarted();

        ChatCompanyListActivity list = Robolectric.buildActivity(ChatCompanyListActivity.class).setup().get();
        RecyclerView users = list.findViewById(R.id.rv_chat_user_list);
        waitFor(() -> shows(users, "蓉城科技"));
        // The list holds only this employer, so row 0 is the company that sent the messages.
        click(users.getChildAt(0));
        ChatCompanyActivity chat = open(ChatCompanyActivity.class);
        RecyclerView rv = chat.findViewById(R.id.rv_chat_content_list);
        waitFor(() -> shows(rv, "消息12"));
        assertEquals("蓉城科技", text(chat.getWindow().getDecorView(), R.id.tv_companyName));

        // Advances the main looper by one second before the message is typed and sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.personal_chat_et_msg)).setText("您好，我想了解一下这个职位");
        click(chat.findViewById(R.id.personal_chat_btn_send));
        waitFor(() -> shows(rv, "您好，我想了解一下这个职位"));
        // Asks the server, as the employer and from lastId 0, for new messages to this seeker; the
        // first entry must be the text just sent.
        JsonObject last = post("/api/chat/getNewList", boss, "toUserId", myId, "lastId", 0)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("您好，我想了解一下这个职位", last.get("content").getAsString());

        // The company answers twice while the chat is open: the next poll brings each in.
        ServiceController<PollingService> polling = polling();
        say(boss, myId, "明天上午来面试吧");
        polling.startCommand(0, 1);
        waitFor(() -> shows(rv, "明天上午来面试吧"));
        say(boss, myId, "地址稍后发您");
        polling.startCommand(0, 2);
        waitFor(() -> shows(rv, "地址稍后发您"));

        // Scrolling up, after sending and receiving too, fetches the older messages above.
        waitFor(() -> {
            rv.scrollToPosition(0);
            return shows(rv, "消息1");
        });
    }

    @Test
    public void badExtrasAndEmptyMessage() {
        employer("13700000012", "蓉城科技");
        int bossId = userId("13700000012");
        seeker("13800000012", "李明");
        logIn("13800000012", PWD);
        nextStarted();

        // With no extras the screen toasts the data error straight away, so assertTrue runs
        // without waiting.
        Robolectric.buildActivity(ChatCompanyActivity.class).setup();
        assertTrue(toasted("数据异常，请稍后再试"));
        // No job has id 9999, so the failure toast comes only after the request returns; this is
        // why waitFor is used here instead of assertTrue.
        Intent noJob = new Intent(RuntimeEnvironment.getApplication(), ChatJobActivity.class).putExtra("jobId", 9999);
        Robolectric.buildActivity(ChatJobActivity.class, noJob).setup();
        waitFor(() -> toasted("数据加载失败"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCompanyActivity.class).putExtra("companyId", bossId);
        ChatCompanyActivity chat = Robolectric.buildActivity(ChatCompanyActivity.class, intent).setup().get();
        // The company name arrives asynchronously, so the test waits for it before it clicks send.
        waitFor(() -> "蓉城科技".equals(text(chat.getWindow().getDecorView(), R.id.tv_companyName)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(chat.findViewById(R.id.personal_chat_btn_send));
        assertTrue(toasted("发送内容不能为空"));
        // The employer's conversation list on the server is still empty, so the blank message was
        // never sent.
        assertEquals(0, post("/api/chat/getUserList", token("13700000012", PWD)).getAsJsonArray("data").size());
    }
}
