/*
 * Tests PasswordResetActivity opened from the forgot-password link on PasswordLoginActivity, which
 * carries the typed phone over. fill() types code, new password and confirm, then taps reset. A
 * good reset returns to password login with the phone filled and the new password accepted by the
 * server. Each refusal leaves the old password working.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.oblevia.scggzp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordResetActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000041";
    private static final String NEW_PWD = "xyz789";

    private static PasswordResetActivity fromPasswordLogin() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.et_user_login_phone, PHONE);
        tap(login, R.id.tv_user_forget_pwd);
        PasswordResetActivity screen = open(PasswordResetActivity.class);
        // Both tests come through this helper, so each one checks that the phone was carried over.
        assertEquals(PHONE, text(screen, R.id.et_user_phone));
        return screen;
    }

    private static void fill(PasswordResetActivity screen, String code, String pwd, String confirm) {
        type(screen, R.id.et_user_smscode, code);
        type(screen, R.id.et_user_pwd, pwd);
        type(screen, R.id.et_user_confirmPwd, confirm);
        tap(screen, R.id.btn_user_pwd_reset);
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() {
        register(PHONE, PWD, 1);
        PasswordResetActivity screen = fromPasswordLogin();
        fill(screen, smsCode(screen, PHONE), NEW_PWD, NEW_PWD);
        PasswordLoginActivity login = open(PasswordLoginActivity.class);
        assertEquals(PHONE, text(login, R.id.et_user_login_phone));
        post("/api/user/login", null, "telephone", PHONE, "password", NEW_PWD);
    }

    @Test
    public void resetRules() {
        register(PHONE, PWD, 1);
        PasswordResetActivity screen = fromPasswordLogin();
        // No code has been requested yet, so reset is refused with smscode_donot_get.
        fill(screen, "123456", NEW_PWD, NEW_PWD);
        waitForToast(R.string.smscode_donot_get);

        String code = smsCode(screen, PHONE);
        fill(screen, code, NEW_PWD, "xyz780");
        waitForToast(R.string.pwd_confirm_error);

        // A code sure to be wrong: "111111" if the sent code is "000000", otherwise "000000".
        fill(screen, code.equals("000000") ? "111111" : "000000", NEW_PWD, NEW_PWD);
        waitForToast("验证码错误或已失效");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The old password must still log in after the refusals.
        post("/api/user/login", null, "telephone", PHONE, "password", PWD);
    }
}
