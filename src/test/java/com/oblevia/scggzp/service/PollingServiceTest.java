/*
 * Checks that logging in schedules a repeating alarm whose polling service posts a JPushEventInfo
 * on the EventBus at each start command, even with nothing new, and that leaving the app from the
 * login screen cancels the alarm. The test logs in through the UI, skips the started home screen,
 * then drives the service built from the alarm's saved intent instead of waiting for the alarm to
 * fire.
 */
package com.oblevia.scggzp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.KeyEvent;

import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

public class PollingServiceTest extends MsgTestBase {

    /**
     * Counts every JPushEventInfo post; it sits on the fresh bus made by the reset before each
     * test, so subscribers of earlier tests never add to the count.
     */
    public static class Events {
        int count;

        @Subscribe
        public void onNewMessages(JPushEventInfo event) {
            count++;
        }
    }

    @Test
    public void loginStartsPollingWhichPostsAtEveryPollAndExitStopsIt() {
        seeker("13800000009", "李明");
        logIn("13800000009", PWD);
        // Only consumes the home screen's intent without opening it; the alarm was already
        // scheduled by the login.
        nextStarted();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The repeating alarm's interval is 5000 ms, one poll every five seconds.
        assertEquals(5000, alarms.peekNextScheduledAlarm().getIntervalMs());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Nothing new: each poll still posts, so that every open screen fetches for itself.
            ServiceController<PollingService> polling = polling();
            // Two start commands, ids 1 and 2, stand for two firings of the alarm; one post each
            // makes the count exactly 2.
            polling.startCommand(0, 1);
            polling.startCommand(0, 2);
            assertEquals(2, events.count);
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // Leaving the app from the login screen (back twice) stops the polling.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // An empty alarm list shows the repeating alarm itself was cancelled, so no further polls
        // would start.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
