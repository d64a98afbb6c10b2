package com.oblevia.scggzp.ui.personal;

import android.content.Intent;

import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PersonalMainActivityBadgeTest extends MsgTestBase {

    @Test
    public void messageBadgeFollowsNewMessagesAndReading() {
        String boss = employer("13700000010", "蓉城科技");
        int bossId = userId("13700000010");
        String me = seeker("13800000010", "李明");
        int myId = userId("13800000010");
        logIn("13800000010", PWD);
        ActivityController<PersonalMainActivity> home = Robolectric.buildActivity(PersonalMainActivity.class, nextStarted()).setup();
        int before = newMessages(me, "newLookResumeCompanyTotal");
        waitFor(() -> badge(home.get(), 2).equals(before > 0 ? "" + before : ""));

        say(boss, myId, "你好");
        polling().startCommand(0, 1);
        waitFor(() -> badge(home.get(), 2).equals("" + (before + 1)));

        // Reading the chat, then coming back, brings the badge down again.
        home.pause();
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatCompanyActivity.class).putExtra("companyId", bossId);
        ChatCompanyActivity read = Robolectric.buildActivity(ChatCompanyActivity.class, chat).setup().get();
        waitFor(() -> shows(read.findViewById(com.oblevia.scggzp.R.id.rv_chat_content_list), "你好"));
        home.resume();
        waitFor(() -> badge(home.get(), 2).equals(before > 0 ? "" + before : ""));
    }
}
