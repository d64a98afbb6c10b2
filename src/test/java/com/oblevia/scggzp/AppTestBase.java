package com.oblevia.scggzp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.server.StubServer;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.ui.user.PasswordLoginActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the stand-in server, which starts before ApiUrl is read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        StubServer.start();
    }

    /**
     * Screens of earlier tests stay registered on the one default EventBus of the sandbox; a fresh
     * bus keeps each test's events to its own screens. The double-tap guard forgets the taps of
     * earlier tests, whose clock started at the same time.
     */
    @Before
    public void resetServerAndEventBus() throws ReflectiveOperationException {
        StubServer.reset();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String last : new String[]{"sLastClickTime", "sLastClickTime3"}) {
            Field time = com.oblevia.scggzp.utils.OtherUtils.class.getDeclaredField(last);
            time.setAccessible(true);
            time.setLong(null, 0);
        }
    }

    /** Lets every request still on its way answer within this test, not in the next one. */
    @After
    public void finishRequests() {
        waitForRequests();
    }

    /** Waits until no request of the app is on its way and their answers have been handled. */
    protected static void waitForRequests() {
        Dispatcher zhy;
        try {
            Field field = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            zhy = ((OkHttpClient) field.get(com.zhy.http.okhttp.OkHttpUtils.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Dispatcher api = com.oblevia.scggzp.networt.OkHttpUtils.get().getClient().dispatcher();
        waitFor(() -> {
            idle();
            return zhy.runningCallsCount() + zhy.queuedCallsCount() + api.runningCallsCount() + api.queuedCallsCount() == 0;
        });
        idle();
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Posts straight to the stand-in server, as another client would, to set up what a test
     * needs; returns the answer's body, failing on any code but 200.
     */
    protected static JsonObject post(String path, String token, Object... keysAndValues) {
        JsonObject header = new JsonObject();
        header.addProperty("clientType", "Android");
        header.addProperty("token", token == null ? "" : token);
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], new com.google.gson.Gson().toJsonTree(keysAndValues[i + 1]));
        }
        JsonObject envelope = new JsonObject();
        envelope.add("header", header);
        envelope.add("body", body);
        Request request = new Request.Builder().url(ApiUrl.Host + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), envelope.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            org.junit.Assert.assertEquals(answer.toString(), 200, answer.getAsJsonObject("header").get("errCode").getAsInt());
            return answer.getAsJsonObject("body");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user of the type (1 job seeker, 2 employer) with the SMS code the server sent. */
    protected static void register(String phone, String password, int userType) {
        post("/api/common/authCode", null, "telephone", phone, "authCodeType", 1);
        post("/api/user/registry", null, "telephone", phone, "password", password,
                "authCode", StubServer.lastSmsCode(phone), "userType", userType);
    }

    /** The token of a fresh session of the user, for set-up calls made through {@link #post}. */
    protected static String token(String phone, String password) {
        return post("/api/user/login", null, "telephone", phone, "password", password).get("token").getAsString();
    }

    /**
     * Logs in through the app's password login screen, which stores the user and starts the
     * screen of its type: open it with {@link #open}.
     */
    protected static void logIn(String phone, String password) {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_user_login_phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.et_user_login_pwd)).setText(password);
        click(login.findViewById(R.id.btn_user_login));
    }

    /** Runs the main looper until the condition holds: the server answers on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils keeps it on the toast it builds). */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks through ButterKnife's debounced listener, whose reset is posted to the looper. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The polling service that the alarm scheduled at login starts. */
    protected static ServiceController<PollingService> polling() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        org.junit.Assert.assertNotNull("no polling alarm", alarm);
        return Robolectric.buildService(PollingService.class, shadowOf(alarm.operation).getSavedIntent()).create();
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Waits for the next started activity, checks its class and opens it; like a user, the test
     * goes on once what the screen loads on opening has arrived.
     */
    protected static <T extends Activity> T open(Class<T> expected) {
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        waitForRequests();
        return activity;
    }
}
