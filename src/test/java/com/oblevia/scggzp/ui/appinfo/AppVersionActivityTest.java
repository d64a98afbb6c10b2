/*
 * Sets the installed package's version code and name through Robolectric's package manager, then
 * checks the version screen, the XUpdate prompt and the flag set at login against the server's
 * release. The installed code is changed before the screen opens or the login runs, since the
 * update offer depends on it being lower than the server's code 1. Without that change, the
 * installed build is expected to count as the latest one.
 */
package com.oblevia.scggzp.ui.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.expert.ExpertHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The version screen, XUpdate's prompt and the new-version dot (the server publishes 1.0, code 1). */
public class AppVersionActivityTest extends AppTestBase {

    /** An older build of the app is installed. */
    private static void installedVersion(int code, String name) {
        // Edits the package info the shadow package manager hands out, so the app reads the new
        // code and name from here on.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = code;
        info.versionName = name;
    }

    /** Opened as the mine tabs open it. */
    private static AppVersionActivity openVersionScreen() {
        return Robolectric.buildActivity(AppVersionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppVersionActivity.class)).setup().get();
    }

    private static String text(AppVersionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionIsOfferedThroughXUpdate() {
        // Code 0 is below the server's code 1, so an update must be offered.
        installedVersion(0, "0.9");
        AppVersionActivity screen = openVersionScreen();
        assertEquals("当前版本：0.9", text(screen, R.id.tv_app_version_current));
        // The update row only appears once the server's answer arrives, so the test waits for it
        // before reading the latest version.
        waitFor(() -> screen.findViewById(R.id.rl_app_version_update).getVisibility() == View.VISIBLE);
        assertEquals("发现新版本：1.0", text(screen, R.id.tv_app_version_latest));

        click(screen.findViewById(R.id.btn_app_version_update));
        // XUpdate builds its prompt after its own check, so the test waits until the latest dialog
        // is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("首个版本", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Not forced (updateStatus 0): the prompt can be put off.
        assertNotNull(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));
        prompt.dismiss();
    }

    @Test
    public void currentVersionHasNoUpdate() {
        AppVersionActivity screen = openVersionScreen();
        // With the build's own version installed, the screen must report it is up to date and keep
        // the update row hidden.
        waitFor(() -> "当前已是最新版本！".equals(text(screen, R.id.tv_app_version_latest)));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_app_version_update).getVisibility());
    }

    @Test
    public void loginFlagsNewVersionForTheMineTabDot() {
        installedVersion(0, "0.9");
        logIn("13900000001", "123456");
        Intent home = nextStarted();
        // The flag is set once the version check made at login answers, before the home screen is
        // opened.
        waitFor(() -> CommonUtils.getAppNewVersion() == 1);
        ExpertHomeActivity expert = Robolectric.buildActivity(ExpertHomeActivity.class, home).setup().get();
        // The mine tab (the second) shows its badge as the red dot.
        ViewGroup tabs = expert.findViewById(R.id.activity_main_menu_tablayout);
        // Child 1 of the second tab is its badge view; VISIBLE means the flag reached the tab.
        assertEquals(View.VISIBLE, ((ViewGroup) tabs.getChildAt(1)).getChildAt(1).getVisibility());
    }
}
