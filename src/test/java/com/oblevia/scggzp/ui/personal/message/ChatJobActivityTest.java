/*
 * Robolectric test of a seeker's chat about one job. An employer posts a job and greets the
 * seeker. The seeker opens the job detail, taps online chat, and sees the greeting and the
 * position name. The seeker then sends a message, which the server records as from this seeker.
 * Finally the employer's reply appears after one PollingService command.
 */
package com.oblevia.scggzp.ui.personal.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatJobActivityTest extends MsgTestBase {

    @Test
    public void chatAboutJobFromJobDetail() {
        String boss = employer("13700000004", "蓉城科技");
        int jobId = job(boss, "Android开发工程师");
        seeker("13800000004", "李明");
        int myId = userId("13800000004");
        say(boss, myId, "欢迎投递我们的职位");
        logIn("13800000004", PWD);
        nextStarted();

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", jobId);
        JobDetailActivity job = Robolectric.buildActivity(JobDetailActivity.class, detail).setup().get();
        // Lets the job detail finish loading before its chat row is clicked.
        idle();
        click(job.findViewById(R.id.rl_onlineChat));
        ChatJobActivity chat = open(ChatJobActivity.class);
        RecyclerView rv = chat.findViewById(R.id.rv_chat_content_list);
        waitFor(() -> shows(rv, "欢迎投递我们的职位"));
        assertEquals("Android开发工程师", text(chat.getWindow().getDecorView(), R.id.tv_positionName));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.personal_chat_et_msg)).setText("请问还招人吗");
        click(chat.findViewById(R.id.personal_chat_btn_send));
        waitFor(() -> shows(rv, "请问还招人吗"));
        // Checks the sender id rather than the text, so the message must be stored as coming from
        // this seeker.
        assertEquals(myId, post("/api/chat/getNewList", boss, "toUserId", myId, "lastId", 0)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("fromUserId").getAsInt());

        say(boss, myId, "还招，欢迎来面试");
        // Starts one polling command, with start id 1, so that the open chat can pick up the
        // employer's reply.
        polling().startCommand(0, 1);
        waitFor(() -> shows(rv, "还招，欢迎来面试"));
    }
}
