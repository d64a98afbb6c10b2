package com.oblevia.scggzp.ui.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up and screen helpers for the employer screens' tests.
 */
public abstract class CompanyTestBase extends AppTestBase {

    static final String PWD = "123456";

    /**
     * Registers an employer whose whole company profile is stored on the server (the contact's ID
     * number as given); returns its token.
     */
    static String employer(String phone, String name, String idCard) {
        register(phone, PWD, 2);
        String token = token(phone, PWD);
        post("/api/company/updateCompanyInfo", token, "name", name, "logo", "/img/logo.png", "creditCode", "91110108MA01",
                "businessLicense", "/img/licence.png", "legalRepresentative", "张三", "contacts", "王经理",
                "contactsIDCard", idCard, "contactsIDCardPhoto", "/img/id.png", "contactsPosition", "人事",
                "contactNumber", "13812345678", "email", "hr@example.com", "nature", "003001001", "industry", "004003001",
                "companyType", "003003001", "companySize", "003002002", "registeredCapital", "100万",
                "location_Province", "001", "location_City", "001001", "location_District", "001001003",
                "address", "中关村大街1号", "latitude", "39.98", "longitude", "116.31", "companyProfile", "做软件",
                "registeredTime", "2010-05-01", "benefits", "003004001,003004002");
        return token;
    }

    static String employer(String phone, String name) {
        return employer(phone, name, "110101199001011234");
    }

    static int userId(String phone) {
        return post("/api/user/login", null, "telephone", phone, "password", PWD).get("userId").getAsInt();
    }

    /** Lays the list out (scrolled to the position) with the height given. */
    static RecyclerView layOut(RecyclerView list, int position, int height) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Lays out all rows of a pulled list. */
    static RecyclerView layOut(PullRecycleView pulled) {
        return layOut(pulled.getRecyclerView(), 0, 20000);
    }

    /** The row of a pulled list that shows the text. */
    static View rowWith(PullRecycleView pulled, String text) {
        RecyclerView list = layOut(pulled);
        int i = 0;
        while (find(list.getChildAt(i), text) == null) {
            i++;
        }
        return list.getChildAt(i);
    }

    /** Posts a job of the employer for the position (a position code); returns the job id. */
    static int job(String token, String title, String position) {
        return post("/api/company/addJob", token, "title", title, "positionId", position, "department", "研发部",
                "positionType", "004004001", "experience", "004010003", "education", "004002004", "salary", "004006004",
                "salaryType", "004005002", "endTime", "2099-12-31", "arriveTime", "004007001", "people", "003005003002",
                "age", "003005004001", "marriage", "不限", "city", "001001003", "address", "中关村大街1号",
                "benefits", "003004001", "desc", "写代码", "latitude", "39.98", "longitude", "116.31").get("id").getAsInt();
    }

    /** Registers a job seeker with an open résumé wanting the position (a position code); returns the user id. */
    static int seeker(String phone, String name, String position) {
        return seeker(phone, name, position, "004002004", "001001003");
    }

    /** The same, with the seeker's education and the district wanted (codes). */
    static int seeker(String phone, String name, String position, String education, String district) {
        register(phone, PWD, 1);
        String token = token(phone, PWD);
        post("/api/personal/updatePersonalInfo", token, "name", name, "gender", "男", "education", education,
                "workExperience", "004010003");
        post("/api/personal/common", token, "methods", "add", "dataType", "resume", "title", name + "的简历",
                "selfReview", "认真负责");
        post("/api/personal/common", token, "methods", "add", "dataType", "preferences", "position", position,
                "industry", "004003001", "salary", "004006004", "location", district, "positionType", "004004001");
        return userId(phone);
    }

    /** The row at the position of a list, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        return layOut(list, position, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row once the app's one-second guard against double taps has passed. */
    static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(row(list, position));
    }

    /** The text shown in a form row (item_edit_template). */
    static String rowValue(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_edit_txt_value)).getText().toString();
    }

    /** Picks the item of the action sheet that is showing. */
    static void pickInSheet(int index) {
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
    }

    /** The texts of the views with the id in the rows of a pulled list, in order. */
    static List<String> texts(PullRecycleView pulled, int id) {
        RecyclerView list = layOut(pulled);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /**
     * Takes the screen the activity started for a result and hands the activity that screen's
     * answer, as Android does when the screen finishes.
     */
    static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }

    static void answer(Activity activity, Activity finished) {
        answer(activity, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static Intent result(String... keysAndValues) {
        Intent data = new Intent();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** What the region picker returns for 海淀区. */
    static Intent haidian() {
        return result("provinceTitle", "北京市", "provinceModuleNo", "001", "cityTitle", "北京市",
                "cityModuleNo", "001001", "districtTitle", "海淀区", "districtModuleNo", "001001003");
    }

    /** Clicks the title bar's right button (save, publish, new). */
    static void clickRight(Activity activity) {
        click(activity.findViewById(R.id.base_title_bar_btn_right));
    }

    /** Taps a tab of the main screen's bar. */
    static void tab(CompanyMainActivity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(index));
    }

    static String title(Activity activity) {
        return shown(activity, R.id.base_title_bar_txt_title);
    }

    /** The text a TextView of the activity shows. */
    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view showing the text in the latest dialog, or null. */
    static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JsonObject companyOnServer(String token) {
        return post("/api/company/getCompanyInfo", token);
    }
}
