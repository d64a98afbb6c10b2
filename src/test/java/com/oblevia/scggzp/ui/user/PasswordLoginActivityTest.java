/*
 * Tests PasswordLoginActivity. The first test reaches it from LoginActivity, which carries the
 * typed phone over, and checks that a new job seeker goes to profile completion while an employer
 * with company info goes to the company home screen, each with its type stored. The second steps
 * through refusals on one screen: password "abc12" keeps the button disabled, then a malformed
 * phone, an unregistered number and a wrong password, leaving no user stored and no screen
 * started.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.ui.personal.PersonalInfoPerfectTipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordLoginActivityTest extends AccountTestBase {

    private static final String SEEKER = "13800000031";
    private static final String EMPLOYER = "13800000032";

    @Test
    public void passwordLoginRoutesByUserType() {
        register(SEEKER, PWD, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_login_phone, SEEKER);
        tap(login, R.id.tv_pwd_login);
        PasswordLoginActivity screen = open(PasswordLoginActivity.class);
        assertEquals(SEEKER, text(screen, R.id.et_user_login_phone));
        type(screen, R.id.et_user_login_pwd, PWD);
        tap(screen, R.id.btn_user_login);
        // A new job seeker is sent to complete the profile first.
        assertEquals(PersonalInfoPerfectTipActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, UserUtils.getUserType());

        register(EMPLOYER, PWD, 2);
        // The employer gets a company name first; without one, as in the SMS login test, an
        // employer is sent to CompanyInfoEditActivity.
        post("/api/company/updateCompanyInfo", token(EMPLOYER, PWD), "name", "蓝天科技有限公司");
        passDoubleTapGuard();
        logIn(EMPLOYER, PWD);
        assertEquals(CompanyMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, UserUtils.getUserType());
    }

    @Test
    public void passwordLoginRules() {
        register(SEEKER, PWD, 1);
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(screen, R.id.et_user_login_phone, SEEKER);
        type(screen, R.id.et_user_login_pwd, "abc12");
        assertFalse(screen.findViewById(R.id.btn_user_login).isClickable());
        // Eleven digits, yet rejected with phone_error, so the check is more than a length test.
        type(screen, R.id.et_user_login_phone, "12345678901");
        type(screen, R.id.et_user_login_pwd, PWD);
        tap(screen, R.id.btn_user_login);
        waitForToast(R.string.phone_error);

        // A well-formed number that was never registered.
        type(screen, R.id.et_user_login_phone, "13800000039");
        tap(screen, R.id.btn_user_login);
        waitForToast("该手机号未注册");

        type(screen, R.id.et_user_login_phone, SEEKER);
        // Registered phone with a password other than PWD.
        type(screen, R.id.et_user_login_pwd, "xyz789");
        tap(screen, R.id.btn_user_login);
        waitForToast("密码错误");
        assertTrue(UserUtils.isEmptyUserInfo(screen));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
