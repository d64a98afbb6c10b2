/*
 * Checks that the home screen's message badge follows PollingService runs, and that back must be
 * pressed twice to leave. Between polls the test changes the server with an employer's token: a
 * résumé view and a chat message each raise the count, and reading the chat lowers it. Each
 * startCommand uses a new start id so that it runs as a separate poll.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PersonalMainActivityTest extends SeekerTestBase {

    @Test
    public void messageBadgeFollowsThePollsAndBackTwiceLeaves() {
        PersonalMainActivity main = logInSeeker();
        // The badge is the second child of the third tab in the bottom bar.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(2)).getChildAt(1);
        // The two notices the seeker has not read.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        // The first poll runs and finishes before any server change, so each later change shows up
        // at its own following poll.
        ServiceController<PollingService> polling = polling();
        polling.startCommand(0, 1);
        waitForRequests();

        // An employer looks at the résumé, and the next poll says so.
        int seekerId = main.getSharedPreferences(CompilationConfig.SP_USER, 0).getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        // Token for the employer account whose actions the seeker is told about.
        String boss = token("13700000001", PWD);
        post("/api/company/addResumeLook", boss, "personalId", seekerId);
        polling.startCommand(0, 2);
        waitFor(() -> "3".equals(badge.getText().toString()));

        // The employer writes; reading it in the chat lowers the badge at the next poll.
        post("/api/chat/add", boss, "toUserId", seekerId, "content", "你好");
        // The chat message raises the badge from 3 to 4 at this poll.
        polling.startCommand(0, 3);
        waitFor(() -> "4".equals(badge.getText().toString()));
        int bossId = post("/api/user/login", null, "telephone", "13700000001", "password", PWD).get("userId").getAsInt();
        // The seeker reads the employer's messages: the chat is opened with the employer's user id
        // from the login reply, passed as companyId.
        Robolectric.buildActivity(ChatCompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatCompanyActivity.class).putExtra("companyId", bossId)).setup();
        // The chat's own requests, including marking the messages read, finish before the next
        // poll counts again.
        waitForRequests();
        polling.startCommand(0, 4);
        waitFor(() -> "3".equals(badge.getText().toString()));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast, and the screen stays open.
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press finishes the screen.
        assertTrue(main.isFinishing());
    }
}
