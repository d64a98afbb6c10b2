package com.oblevia.scggzp.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.fragment.PersonalMineFragment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up and screen helpers for the job seeker's profile and résumé tests.
 */
public abstract class ProfileTestBase extends AppTestBase {

    protected static final String PASSWORD = "123456";

    /** Lets the app's own double-click guard (OtherUtils, 500 ms / 1 s) pass. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    protected static void tap(View view) {
        pause();
        click(view);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The title bar's right button (save / next). */
    protected static void save(Activity activity) {
        tap(activity, R.id.base_title_bar_btn_right);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks a row of the action sheet that is showing. */
    protected static void pick(int index) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
    }

    /** Sets the date picker that is showing and confirms it. */
    protected static void date(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        clickText(root, "确定");
    }

    /** Presses the button with this text in the dialog that is showing. */
    protected static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), button);
    }

    /** Answers the screen the activity just started for a result, as that screen would. */
    protected static void answer(Activity activity, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(nextStarted(), resultCode, data);
        idle();
    }

    /** Opens the screen the activity just started for a result. */
    protected static <T extends Activity> T child(Class<T> expected) {
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result the child screen finished with back to the screen that started it. */
    protected static void back(Activity caller, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Fills the self-review / remark editor the caller opened and hands the text back. */
    protected static void writeContent(Activity caller, String content) {
        ResumeContentEditActivity edit = child(ResumeContentEditActivity.class);
        type(edit, R.id.et_resume_content, content);
        save(edit);
        back(caller, edit);
    }

    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Region picker answer (RegionActivity → CityActivity → DistrictActivity) for 成都市锦江区. */
    protected static Intent chengduJinjiang() {
        return new Intent().putExtra("provinceTitle", "四川省").putExtra("provinceModuleNo", "023")
                .putExtra("cityTitle", "成都市").putExtra("cityModuleNo", "023001")
                .putExtra("districtTitle", "锦江区").putExtra("districtModuleNo", "023001001");
    }

    /** /api/personal/common with its routing words (the server also reads them from the body). */
    protected static JsonObject common(String token, String methods, String dataType, Object... keysAndValues) {
        Object[] all = new Object[keysAndValues.length + 4];
        all[0] = "methods";
        all[1] = methods;
        all[2] = "dataType";
        all[3] = dataType;
        System.arraycopy(keysAndValues, 0, all, 4, keysAndValues.length);
        return post("/api/personal/common", token, all);
    }

    /** What the server holds of the seeker's résumé (personal, resume, preferences, lists). */
    protected static JsonObject resumeOf(String phone) {
        return common(token(phone, PASSWORD), "all_detail", "resume");
    }

    /**
     * A job seeker whose profile is complete: personal info, résumé, preferences and one entry
     * each of education, work and training. Returns a token of the seeker.
     */
    protected static String completeSeeker(String phone, String name) {
        register(phone, PASSWORD, 1);
        String token = token(phone, PASSWORD);
        post("/api/personal/updatePersonalInfo", token, "name", name, "gender", "女", "education", "004002005",
                "workExperience", "004010004", "residence_Province", "023", "residence_City", "023001",
                "residence_District", "023001004", "address", "武侯区人民南路四段1号", "latitude", "30.62",
                "longitude", "104.07", "idCard", "", "idCardAttachment", "", "photo", "");
        common(token, "update", "resume", "title", "Java开发工程师", "selfReview", "认真负责，善于沟通，三年Java开发经验。",
                "attachment", "");
        common(token, "add", "preferences", "industry", "004003001", "position", "001001001", "salaryType", "004005002",
                "salary", "004006004", "location", "023001004", "positionType", "004004001",
                "currentStatus", "002001001", "dutyTime", "004007001", "remark", "");
        common(token, "add", "education", "school", "四川大学", "major", "软件工程", "degree", "004002005",
                "startTime", "2012-09-01", "endTime", "2016-06-30", "remark", "");
        common(token, "add", "work", "company", "成都某科技有限公司", "position", "Java开发工程师", "positionType", "004004001",
                "startTime", "2016-07-01", "endTime", "2019-06-30", "leavingReason", "个人发展", "desc", "负责后台接口开发。",
                "achievements", "");
        common(token, "add", "trainings", "course", "Android开发", "institution", "成都某培训学校", "location", "成都",
                "startTime", "2019-07-01", "endTime", "2019-09-30", "content", "Android应用开发实训。");
        return token;
    }

    /**
     * Opens a step of the profile as the tip page does (nextPage 4 education, 5 work, 6
     * trainings) for the seeker, who logs in first.
     */
    protected static <T extends Activity> T step(String phone, int nextPage, Class<T> screen) {
        pause();
        logIn(phone, PASSWORD);
        nextStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoPerfectTipActivity.class);
        PersonalInfoPerfectTipActivity tip = Robolectric.buildActivity(PersonalInfoPerfectTipActivity.class,
                intent.putExtra("nextPage", nextPage)).setup().get();
        tap(tip.btnJqrNext);
        return open(screen);
    }

    protected static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The text of a view of a list row (laid out by {@link #clickInRow} or the looper). */
    protected static String rowText(Activity activity, int list, int position, int id) {
        RecyclerView view = activity.findViewById(list);
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Clicks a view of a list row (the rows' 编辑 goes to the adapter's child-click listener). */
    protected static void clickInRow(Activity activity, int list, int position, int id) {
        RecyclerView view = activity.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        tap(view.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** A view of one of the home page's tabs (its fragment). */
    protected static View tab(PersonalMainActivity main, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** A view of the "mine" tab. */
    protected static View mine(PersonalMainActivity main, int id) {
        return tab(main, PersonalMineFragment.class, id);
    }

    /** Logs the seeker in through the app; a complete profile lands on the job seeker's home. */
    protected static PersonalMainActivity logInToMain(String phone) {
        pause();
        logIn(phone, PASSWORD);
        return open(PersonalMainActivity.class);
    }
}
