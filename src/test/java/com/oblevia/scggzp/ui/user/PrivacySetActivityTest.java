/*
 * Tests PrivacySetActivity reached from settings: its two switches show the résumé and phone
 * settings from the server, and each tap writes one back. stored() reads a value straight from the
 * server, and the tests poll it since a write may not have arrived when the tap returns.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.server.StubServer;
import com.oblevia.scggzp.widget.SwitchButton;

import org.junit.Test;

public class PrivacySetActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000071";

    private static SwitchButton switchOf(PrivacySetActivity screen, int id) {
        return (SwitchButton) screen.findViewById(id);
    }

    private static int stored(String token, String key) {
        return post("/api/personal/getPrivacy", token).get(key).getAsInt();
    }

    @Test
    public void privacySwitchesShowAndStoreTheSettings() {
        loggedInSeeker(PHONE);
        PrivacySetActivity screen = fromSettings(R.id.rl_setPrivacy, PrivacySetActivity.class);
        // A new résumé is public with the phone shown.
        waitFor(() -> switchOf(screen, R.id.sb_open_resume).isChecked() && switchOf(screen, R.id.sb_show_phone).isChecked());

        String token = token(PHONE, PWD);
        tap(screen, R.id.sb_open_resume);
        // Turning résumé openness off stores openness 3.
        waitFor(() -> stored(token, "openness") == 3);
        tap(screen, R.id.sb_show_phone);
        // Phone display is stored as 1 when switched off and 2 when switched back on.
        waitFor(() -> stored(token, "mobileShow") == 1);
        tap(screen, R.id.sb_show_phone);
        waitFor(() -> stored(token, "mobileShow") == 2);

        // A new screen shows the stored values: phone shown, résumé closed.
        PrivacySetActivity again = fromSettings(R.id.rl_setPrivacy, PrivacySetActivity.class);
        waitFor(() -> switchOf(again, R.id.sb_show_phone).isChecked());
        assertFalse(switchOf(again, R.id.sb_open_resume).isChecked());
    }

    @Test
    public void expiredSessionGoesToLogin() {
        loggedInSeeker(PHONE);
        // Resetting the server drops the session, so loading the privacy settings is refused.
        StubServer.reset();
        fromSettings(R.id.rl_setPrivacy, PrivacySetActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitForToast(R.string.token_invalid);
    }
}
