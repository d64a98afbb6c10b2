package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.server.StubServer;
import com.oblevia.scggzp.ui.personal.mine.SettingActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: typing, tapping as a user can, SMS codes and toasts. */
public abstract class AccountTestBase extends AppTestBase {

    protected static final String PWD = "abc123";

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    /** Taps a view the user can tap now, once the app's double-tap guard (500 ms) has passed. */
    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(screen.getResources().getResourceEntryName(id) + " is disabled", view.isClickable());
        passDoubleTapGuard();
        click(view);
    }

    /** Lets the app's double-tap guard (OtherUtils.isFastDoubleClick, 500 ms) pass. */
    protected static void passDoubleTapGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A job seeker registered and logged in through the app (its profile-tip screen is passed over). */
    protected static void loggedInSeeker(String phone) {
        register(phone, PWD, 1);
        logIn(phone, PWD);
        nextStarted();
    }

    /** Opens the job seeker's 设置 screen and taps one of its rows, which opens the given screen. */
    protected static <T extends Activity> T fromSettings(int row, Class<T> screen) {
        tap(Robolectric.buildActivity(SettingActivity.class).setup().get(), row);
        return open(screen);
    }

    /** Asks for an SMS code with the screen's 获取验证码 and returns the code the server sent. */
    protected static String smsCode(Activity screen, String phone) {
        ShadowToast.reset();
        tap(screen, R.id.tv_getsmscode);
        waitForToast(R.string.phone_smscode_ok);
        return StubServer.lastSmsCode(phone);
    }

    protected static void waitForToast(int resId) {
        waitForToast(RuntimeEnvironment.getApplication().getString(resId));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The view under root (a dialog's or a screen's) that shows this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
