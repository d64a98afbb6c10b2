/*
 * Drives LoginActivity under Robolectric through SMS-code login against the test server. The first
 * test logs in an employer with the code it was sent and checks routing, the stored user and both
 * base-data lists. The second walks the refusals in turn (unregistered number, code typed before
 * any was requested, wrong code), after which no user is stored and no screen starts.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.ui.company.CompanyInfoEditActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000021";

    @Test
    public void smsCodeLoginStoresUserRoutesByTypeAndLoadsBaseData() {
        register(PHONE, PWD, 2);
        // Clearing both static lists first makes the wait below prove that this login loaded them,
        // not an earlier test.
        CommonUtils.educationParamList = null;
        CommonUtils.districtRootList = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_login_phone, PHONE);
        type(login, R.id.et_user_login_smscode, smsCode(login, PHONE));
        tap(login, R.id.btn_user_login);

        // An employer without a company profile is sent to fill it in.
        assertEquals(CompanyInfoEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, UserUtils.getUserType());
        assertFalse(UserUtils.isEmptyUserInfo(RuntimeEnvironment.getApplication()));
        // Polled rather than asserted once, as the lists may not be set yet when the next screen
        // starts.
        waitFor(() -> CommonUtils.educationParamList != null && CommonUtils.districtRootList != null);
    }

    @Test
    public void smsCodeLoginRules() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the login button is not clickable.
        assertFalse(screen.findViewById(R.id.btn_user_login).isClickable());
        type(screen, R.id.et_user_login_phone, PHONE);
        tap(screen, R.id.tv_getsmscode);
        waitForToast("该手机号未注册");
        // The refused request leaves the link ready for another try, with no countdown running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.findViewById(R.id.tv_getsmscode).isClickable());

        register(PHONE, PWD, 1);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_user_login_phone, PHONE);
        // No code has been requested on this new screen, so any typed code gets smscode_donot_get.
        type(screen, R.id.et_user_login_smscode, "123456");
        tap(screen, R.id.btn_user_login);
        waitForToast(R.string.smscode_donot_get);

        // Picks a code sure to differ from the one sent: if smsCode returns "000000" the test
        // types "111111", otherwise "000000".
        String wrong = smsCode(screen, PHONE).equals("000000") ? "111111" : "000000";
        type(screen, R.id.et_user_login_smscode, wrong);
        tap(screen, R.id.btn_user_login);
        waitForToast("验证码错误或已失效");
        assertTrue(UserUtils.isEmptyUserInfo(screen));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
