package com.oblevia.scggzp.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.ResumeListActivity;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CompanyChatActivityTest extends MsgTestBase {

    @Test
    public void employerChatsWithJobSeeker() {
        employer("13700000008", "蓉城科技");
        int bossId = userId("13700000008");
        String seeker = seeker("13800000008", "李明");
        for (int k = 1; k <= 22; k++) {
            say(seeker, bossId, "消息" + k);
        }
        logIn("13700000008", PWD);
        nextStarted();

        // 与我沟通的: the list the message tab's chat tile opens.
        Intent chatted = new Intent(RuntimeEnvironment.getApplication(), ResumeListActivity.class).putExtra("search_type", 5);
        ResumeListActivity list = Robolectric.buildActivity(ResumeListActivity.class, chatted).setup().get();
        waitFor(() -> shows(list.getWindow().getDecorView(), "李明"));
        click(((PullRecycleView) list.findViewById(R.id.base_list_rv_list)).getRecyclerView().getChildAt(0));
        CompanyChatActivity chat = open(CompanyChatActivity.class);
        PullRecycleView messages = chat.findViewById(R.id.chat_rv_list);
        assertEquals("李明", text(chat.getWindow().getDecorView(), R.id.company_chat_txt_name));
        waitFor(() -> shows(messages, "消息3"));

        // Pulling down fetches the older messages.
        pullDown(messages);
        waitFor(() -> shows(messages, "消息1"));

        // The job seeker writes just before the employer sends, with no poll in between.
        say(seeker, bossId, "我下午也有空");
        ((EditText) chat.findViewById(R.id.company_chat_et_msg)).setText("请明天上午来面试");
        click(chat.findViewById(R.id.company_chat_btn_send));
        waitFor(() -> post("/api/chat/getNewList", seeker, "toUserId", bossId, "lastId", 0).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("content").getAsString().equals("请明天上午来面试"));

        // The job seeker answers while the chat is open: the next poll brings it in.
        say(seeker, bossId, "好的，准时到");
        polling().startCommand(0, 1);
        waitFor(() -> shows(messages, "好的，准时到"));
        assertTrue(shows(messages, "我下午也有空"));
    }

    /**
     * The pull gesture's end: SwipeRefreshLayout calls its listener when the spinner animation ends,
     * which Robolectric never draws, so the listener is called as that animation would.
     */
    private static void pullDown(PullRecycleView view) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.getRecyclerView().getParent();
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
