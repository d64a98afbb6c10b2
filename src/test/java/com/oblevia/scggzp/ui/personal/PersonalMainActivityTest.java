package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.JPushEventInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class PersonalMainActivityTest extends SeekerTestBase {

    @Test
    public void messageBadgeFollowsThePushesAndBackTwiceLeaves() {
        PersonalMainActivity main = logInSeeker();
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(2)).getChildAt(1);
        // The two notices the seeker has not read.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));

        // An employer looks at the résumé, and a push says so.
        int seekerId = main.getSharedPreferences(CompilationConfig.SP_USER, 0).getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        post("/api/company/addResumeLook", token("13700000001", PWD), "personalId", seekerId);
        EventBus.getDefault().post(new JPushEventInfo());
        waitFor(() -> "3".equals(badge.getText().toString()));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
