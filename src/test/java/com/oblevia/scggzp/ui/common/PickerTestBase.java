package com.oblevia.scggzp.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.business.CommonUtils;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Set-up shared by the picker tests: a logged-in job seeker, and results handed back as Android does. */
public abstract class PickerTestBase extends AppTestBase {

    /** A job seeker logs in through the app, which loads the pickers' root lists. */
    protected static void jobSeeker() {
        register("13800000021", "123456", 1);
        logIn("13800000021", "123456");
        nextStarted();
        waitFor(() -> CommonUtils.districtRootList != null && CommonUtils.positionRootList != null);
        // The user's next tap comes later than the double-tap guard's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the screen of an Intent the app started. */
    protected static <T extends Activity> T start(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The finished child's result goes back to the parent that started it with the request. */
    protected static void back(Activity child, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
