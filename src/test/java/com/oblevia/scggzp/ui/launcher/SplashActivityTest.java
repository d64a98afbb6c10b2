/*
 * Tests where the splash screen leads: the guide on a first run, login on later runs, and the
 * stored user's home while the session holds. It also checks that the app goes on to the guide
 * when permissions are refused. startSplash sets the grant or denial before the activity is built.
 * It then runs the main looper six simulated seconds so the countdown ends and the next screen is
 * started.
 */
package com.oblevia.scggzp.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.server.StubServer;
import com.oblevia.scggzp.ui.expert.ExpertHomeActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    private static SplashActivity startSplash(boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            shadowOf(app).grantPermissions(SplashActivity.needPermissions);
        } else {
            shadowOf(app).denyPermissions(SplashActivity.needPermissions);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of simulated time lets the countdown finish and start the next screen
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return splash;
    }

    private static void notFirstRun() {
        // commit writes synchronously, so the flag is stored before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(CompilationConfig.SP_APP, Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        startSplash(true);
        GuideActivity guide = open(GuideActivity.class);
        // Moves the guide to page index 3 and lets the looper settle before the start button is
        // clicked.
        guide.viewPager.setCurrentItem(3);
        idle();
        click(guide.btnStar);
        open(LoginActivity.class);
    }

    @Test
    public void laterStartGoesToLogin() {
        notFirstRun();
        startSplash(true);
        open(LoginActivity.class);
        // A second start in the same process counts down again.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one simulated second the label reads 4, which shows the countdown restarted for
        // the new splash.
        assertEquals("4 跳过", again.textViewTime.getText().toString());
    }

    @Test
    public void storedUserLogsInAutomaticallyUntilTheSessionLapses() {
        notFirstRun();
        // An expert of the server's reference data logs in once, which stores the user.
        logIn("13900000001", "123456");
        open(ExpertHomeActivity.class);

        startSplash(true);
        open(ExpertHomeActivity.class);

        // The server forgets every session: the stored token is refused (300) and login opens.
        StubServer.reset();
        startSplash(true);
        open(LoginActivity.class);
        // The toast text is what tells a refused session apart from an ordinary later start that
        // also lands on login.
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void refusedPermissionsStillGoOn() {
        SplashActivity splash = startSplash(false);
        // Robolectric records the permission request instead of showing a system prompt. The test
        // answers it by calling onRequestPermissionsResult with every entry denied.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // The refusal leads to an alert dialog. Its negative button lets the start go on, and
        // since this is a first run the guide opens.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog == null);
        Button know = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        know.performClick();
        idle();
        open(GuideActivity.class);
    }
}
