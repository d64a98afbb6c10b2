package com.oblevia.scggzp.ui.company;

import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.ui.message.CompanyChatActivity;
import com.oblevia.scggzp.ui.message.MsgTestBase;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CompanyMainActivityBadgeTest extends MsgTestBase {

    @Test
    public void messageBadgeFollowsNewMessagesAndReading() {
        String boss = employer("13700000011", "蓉城科技");
        int bossId = userId("13700000011");
        String seeker = seeker("13800000011", "李明");
        int seekerId = userId("13800000011");
        logIn("13700000011", PWD);
        ActivityController<CompanyMainActivity> home = Robolectric.buildActivity(CompanyMainActivity.class, nextStarted()).setup();
        int before = newMessages(boss, "newLookJobPersonalTotal");
        waitFor(() -> badge(home.get(), 2).equals(before > 0 ? "" + before : ""));

        say(seeker, bossId, "您好");
        polling().startCommand(0, 1);
        waitFor(() -> badge(home.get(), 2).equals("" + (before + 1)));

        // Reading the chat, then coming back, brings the badge down again.
        home.pause();
        ResumeListInfo who = new ResumeListInfo();
        who.setUserId(seekerId);
        who.setName("李明");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), CompanyChatActivity.class)
                .putExtra(CompanyChatActivity.COMPANY_INFO_DATA, who);
        CompanyChatActivity read = Robolectric.buildActivity(CompanyChatActivity.class, chat).setup().get();
        waitFor(() -> shows(read.findViewById(com.oblevia.scggzp.R.id.chat_rv_list), "您好"));
        home.resume();
        waitFor(() -> badge(home.get(), 2).equals(before > 0 ? "" + before : ""));
    }
}
