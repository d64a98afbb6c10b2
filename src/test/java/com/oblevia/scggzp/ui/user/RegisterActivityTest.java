/*
 * Tests RegisterActivity and the type choice that follows it; filledIn() opens the screen and
 * types phone, code and password. A full registration picks employer and lands back at
 * LoginActivity with the phone filled. A bad phone, a code not requested and an unticked privacy
 * box are refused before the type choice, while a taken number and a wrong code are refused by the
 * server with its message.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.oblevia.scggzp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000011";

    private static RegisterActivity filledIn(String phone, boolean askCode, String code, String pwd) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_user_register_phone, phone);
        if (askCode) {
            String sent = smsCode(screen, phone);
            // With askCode a code is requested first. A null code means use the sent one, and a
            // given code equal to the sent one becomes "999999" so it stays wrong: "000000" given
            // and "000000" sent types "999999".
            code = code == null ? sent : code.equals(sent) ? "999999" : code;
        }
        type(screen, R.id.et_user_register_smscode, code);
        type(screen, R.id.et_user_register_pwd, pwd);
        return screen;
    }

    @Test
    public void registerChooseTypeThenBackAtLoginWithPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_user_to_reg);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_user_register_phone, PHONE);
        type(register, R.id.et_user_register_smscode, smsCode(register, PHONE));
        type(register, R.id.et_user_register_pwd, PWD);
        // The privacy box must be ticked or registration stops with reg_privacy_selected.
        tap(register, R.id.iv_user_register_privacy_check);
        tap(register, R.id.btn_user_register);

        UserTypeChooseActivity choose = open(UserTypeChooseActivity.class);
        tap(choose, R.id.btn_user_type_company);
        LoginActivity back = open(LoginActivity.class);
        assertEquals(PHONE, text(back, R.id.et_user_login_phone));
        // The server keeps the employer with its password.
        assertEquals(2, post("/api/user/login", null, "telephone", PHONE, "password", PWD).get("userType").getAsInt());
    }

    @Test
    public void registerChecksBeforeTheTypeChoice() {
        // Invalid phone and no code requested, so asking for a code is refused with phone_error.
        RegisterActivity screen = filledIn("12345678901", false, "123456", PWD);
        tap(screen, R.id.tv_getsmscode);
        waitForToast(R.string.phone_error);
        type(screen, R.id.et_user_register_phone, PHONE);
        tap(screen, R.id.iv_user_register_privacy_check);
        tap(screen, R.id.btn_user_register);
        waitForToast(R.string.smscode_donot_get);

        // Correct sent code but the privacy box is not ticked.
        screen = filledIn(PHONE, true, null, PWD);
        tap(screen, R.id.btn_user_register);
        waitForToast(R.string.reg_privacy_selected);
    }

    @Test
    public void serverRefusalsShowTheirMessage() {
        register(PHONE, PWD, 1);
        // Empty code and password keep the register button disabled.
        RegisterActivity taken = filledIn(PHONE, false, "", "");
        assertFalse(taken.findViewById(R.id.btn_user_register).isClickable());
        tap(taken, R.id.tv_getsmscode);
        waitForToast("该手机号已注册");

        // A wrong code passes this screen; the server refuses it at the type choice, which goes back.
        RegisterActivity screen = filledIn("13800000012", true, "000000", PWD);
        tap(screen, R.id.iv_user_register_privacy_check);
        tap(screen, R.id.btn_user_register);
        UserTypeChooseActivity choose = open(UserTypeChooseActivity.class);
        tap(choose, R.id.btn_user_type_person);
        waitForToast("验证码错误或已失效");
        // After the refusal the app is back on RegisterActivity.
        open(RegisterActivity.class);
    }
}
