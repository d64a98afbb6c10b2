package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.ApiUrl;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Set-up for the job seeker's screens: a seeker whose profile passes every step that
 * PersonalUtils.getPersonalInfoAndRedirect checks (info, résumé, preferences, education, work,
 * trainings), living in 成都武侯区, and two employers with published jobs.
 */
public abstract class SeekerTestBase extends AppTestBase {

    protected static final String SEEKER = "13800000001";
    protected static final String PWD = "123456";
    protected static final String JAVA = "Java开发工程师";       // 成都, 1 km from the seeker, wanted position
    protected static final String ANDROID = "Android开发工程师"; // 绵阳, about 100 km away
    protected static final String ARCHITECT = "Java架构师";       // 成都双流, about 9 km away, wanted position, higher salary
    protected static final String TESTER = "测试工程师";          // 成都, other company and industry, other category

    protected static int sJavaJobId;

    /** Registers the seeker and the jobs, logs in through the app and opens the seeker's main screen. */
    protected static PersonalMainActivity logInSeeker() {
        seeker(SEEKER);
        employers();
        logIn(SEEKER, PWD);
        return open(PersonalMainActivity.class);
    }

    protected static void seeker(String phone) {
        seeker(phone, "张三", "五年Java开发经验");
    }

    protected static void seeker(String phone, String name, String selfReview) {
        register(phone, PWD, 1);
        String t = token(phone, PWD);
        post("/api/personal/updatePersonalInfo", t, "name", name, "gender", "男", "education", "004002005",
                "workExperience", "004010004", "residence_Province", "023", "residence_City", "023001",
                "residence_District", "023001004", "address", "成都市武侯区人民南路", "latitude", "30.640", "longitude", "104.040");
        post("/api/personal/common", t, "methods", "add", "dataType", "resume", "title", JAVA, "selfReview", selfReview);
        post("/api/personal/common", t, "methods", "add", "dataType", "preferences", "industry", "004003001",
                "position", "001001001", "salaryType", "004005002", "salary", "004006004", "location", "023001",
                "positionType", "004004001", "currentStatus", "002001001", "dutyTime", "004007001");
        post("/api/personal/common", t, "methods", "add", "dataType", "education", "school", "四川大学",
                "major", "软件工程", "degree", "004002005", "startTime", "2010-09", "endTime", "2014-07");
        post("/api/personal/common", t, "methods", "add", "dataType", "work", "company", "某科技公司",
                "position", "Java开发", "positionType", "004004001", "startTime", "2014-07", "endTime", "2019-07");
        post("/api/personal/common", t, "methods", "add", "dataType", "trainings", "course", "Spring实战",
                "institution", "某培训中心", "location", "成都", "startTime", "2015-01", "endTime", "2015-03");
    }

    protected static void employers() {
        String a = employer("13700000001", "天府软件有限公司", "004003001");
        sJavaJobId = job(a, JAVA, "001001001", "023001004", "004006004", "30.645", "104.045", "003004001,003004005");
        job(a, ANDROID, "001001002", "023003001", "004006004", "31.467", "104.679", "");
        job(a, ARCHITECT, "001001001", "023001006", "004006006", "30.575", "103.990", "");
        String b = employer("13700000002", "蓉城测试服务公司", "004003002");
        job(b, TESTER, "001002001", "023001001", "004006004", "30.657", "104.081", "");
    }

    private static String employer(String phone, String name, String industry) {
        register(phone, PWD, 2);
        String t = token(phone, PWD);
        post("/api/company/updateCompanyInfo", t, "name", name, "contacts", "李经理", "contactNumber", "028-80000000",
                "location_Province", "023", "location_City", "023001", "address", "成都市高新区", "companyProfile", name + "简介", "industry", industry,
                "logo", ApiUrl.Host + "/img/" + phone + ".png", "businessLicense", ApiUrl.Host + "/img/license.png");
        return t;
    }

    private static int job(String token, String title, String positionId, String city, String salary, String lat, String lng,
                           String benefits) {
        return post("/api/company/addJob", token, "title", title, "positionId", positionId, "city", city,
                "salaryType", "004005002", "salary", salary, "education", "004002005", "experience", "004010004",
                "positionType", "004004001", "benefits", benefits, "desc", title + "岗位职责<br>负责开发",
                "address", "成都市高新区天府大道", "latitude", lat, "longitude", lng).get("id").getAsInt();
    }

    /** The texts of the views with the id in the list's rows, after laying the list out. */
    protected static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Clicks the list's row whose view with the id shows the text (the view itself if it takes clicks). */
    protected static void clickRow(RecyclerView list, int id, String text) {
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                click(v.isClickable() ? v : list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** Lets the list's pull-to-refresh delay pass, then waits for these rows (position names). */
    protected static void assertRows(RecyclerView list, String... expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        List<String> want = Arrays.asList(expected);
        try {
            waitFor(() -> want.equals(texts(list, R.id.tv_positionName)));
        } catch (AssertionError e) {
            assertEquals(want, texts(list, R.id.tv_positionName));
        }
    }

    /** Lets a second pass, for the app's guards against double taps. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the answers still on their way arrive. */
    protected static void settle() {
        waitForRequests();
    }

    /** The first view of the type under the root, showing the text if one is given. */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
