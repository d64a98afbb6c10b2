package com.oblevia.scggzp.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.server.StubServer;
import com.oblevia.scggzp.ui.expert.ExpertHomeActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** UserUtils.autoLogin from the start screen when the stored session is no longer valid (300). */
public class SplashAutoLoginTest extends AppTestBase {

    @Test
    public void invalidStoredTokenGoesToLoginWithToast() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(CompilationConfig.SP_APP, Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        logIn("13900000001", "123456");
        assertEquals(ExpertHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server forgets every session, so the stored token is refused with 300.
        StubServer.reset();

        shadowOf(app).grantPermissions(SplashActivity.needPermissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.token_invalid)));
    }
}
