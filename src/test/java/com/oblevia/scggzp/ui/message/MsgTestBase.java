package com.oblevia.scggzp.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.networt.ApiUrl;

import org.robolectric.RuntimeEnvironment;

/**
 * Set-up for the message and chat tests: job seekers and employers made on the stand-in server,
 * and the polling service run as the alarm that login schedules would run it.
 */
public abstract class MsgTestBase extends AppTestBase {

    protected static final String PWD = "123456";

    /** A job seeker whose profile wizard is done, so that login opens PersonalMainActivity. */
    protected static String seeker(String phone, String name) {
        register(phone, PWD, 1);
        String t = token(phone, PWD);
        post("/api/personal/updatePersonalInfo", t, "name", name, "education", "004002004", "workExperience", "004001002");
        post("/api/personal/common", t, "methods", "add", "dataType", "resume", "title", "求职简历");
        post("/api/personal/common", t, "methods", "add", "dataType", "preferences", "position", "001001002");
        post("/api/personal/common", t, "methods", "add", "dataType", "education", "school", "四川大学");
        post("/api/personal/common", t, "methods", "add", "dataType", "work", "company", "某公司");
        post("/api/personal/common", t, "methods", "add", "dataType", "trainings", "course", "电工");
        return t;
    }

    /** An employer with its company filled in, so that login opens CompanyMainActivity. */
    protected static String employer(String phone, String company) {
        register(phone, PWD, 2);
        String t = token(phone, PWD);
        post("/api/company/updateCompanyInfo", t, "name", company, "address", "成都市锦江区红星路1号",
                "logo", ApiUrl.Host + "/img/logo.png", "businessLicense", ApiUrl.Host + "/img/license.png");
        return t;
    }

    protected static int job(String employerToken, String title) {
        return post("/api/company/addJob", employerToken, "title", title, "positionId", "001001002")
                .get("id").getAsInt();
    }

    protected static int userId(String phone) {
        return post("/api/user/login", null, "telephone", phone, "password", PWD).get("userId").getAsInt();
    }

    /** Sends a chat message as the holder of the token. */
    protected static void say(String token, int toUserId, String content) {
        post("/api/chat/add", token, "toUserId", toUserId, "content", content);
    }

    /** Whether a shown TextView under the view has exactly this text. */
    protected static boolean shows(View view, String text) {
        return view.isShown() && has(view, text);
    }

    /** Whether a toast with this text was shown (ToastUtils puts its text in a custom view). */
    protected static boolean toasted(String text) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && has(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
