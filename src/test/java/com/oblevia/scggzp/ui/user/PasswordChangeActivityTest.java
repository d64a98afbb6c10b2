/*
 * Tests PasswordChangeActivity reached from settings, where fill() types old, new and confirm
 * passwords and taps reset. A good change closes the screen and the new password logs in on the
 * server. A mismatched confirm or a wrong old password keeps the screen open with a toast, and a
 * lost session sends the user to login.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.server.StubServer;

import org.junit.Test;

public class PasswordChangeActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000051";
    private static final String NEW_PWD = "xyz789";

    private static void fill(PasswordChangeActivity screen, String old, String pwd, String confirm) {
        type(screen, R.id.et_user_oldPwd, old);
        type(screen, R.id.et_user_pwd, pwd);
        type(screen, R.id.et_user_confirmPwd, confirm);
        tap(screen, R.id.btn_user_pwd_reset);
    }

    @Test
    public void changePasswordFromSettings() {
        loggedInSeeker(PHONE);
        PasswordChangeActivity screen = fromSettings(R.id.rl_setPwd, PasswordChangeActivity.class);
        fill(screen, PWD, NEW_PWD, NEW_PWD);
        waitFor(screen::isFinishing);
        waitForToast(R.string.pwd_reset_success);
        // The server login with NEW_PWD is the check that the change reached the server.
        post("/api/user/login", null, "telephone", PHONE, "password", NEW_PWD);
    }

    @Test
    public void changePasswordRules() {
        loggedInSeeker(PHONE);
        PasswordChangeActivity screen = fromSettings(R.id.rl_setPwd, PasswordChangeActivity.class);
        // Confirm differs from the new password only in its last character.
        fill(screen, PWD, NEW_PWD, "xyz780");
        waitForToast(R.string.pwd_confirm_error);
        // Passwords now match but the old one is wrong.
        fill(screen, "abc124", NEW_PWD, NEW_PWD);
        waitForToast(R.string.pwd_reset_failure);
        assertFalse(screen.isFinishing());

        // The server forgets the session: 300 sends the user to log in again.
        StubServer.reset();
        fill(screen, PWD, NEW_PWD, NEW_PWD);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitForToast(R.string.token_invalid);
        assertTrue(screen.isFinishing());
    }
}
