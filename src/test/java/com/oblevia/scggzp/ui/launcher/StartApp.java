package com.oblevia.scggzp.ui.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README (not part of the test suite): starts the stand-in server,
 * launches SplashActivity through MyApp with the permissions granted, lets the countdown run and
 * prints the screen that opens: first start, a later start, and a start with a stored user.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("第一次启动: " + startOnce());
        System.out.println("再次启动: " + startOnce());
        // An expert of the server's reference data logs in, which stores the user.
        logIn("13900000001", "123456");
        nextStarted();
        System.out.println("已登录用户启动: " + startOnce());
    }

    private static String startOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.needPermissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = nextStarted();
        Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
