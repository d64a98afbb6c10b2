/*
 * Robolectric tests for the seeker's mine tab of PersonalMainActivity. The first test logs a
 * seeker in and switches to the tab. It checks the profile fields, then clicks each row in turn
 * and checks which activity it starts. The second test signs out through the confirmation dialog
 * and checks that the stored user id and token are reset. It then logs in a second seeker and
 * checks that the tab shows that account's name and completion text.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.news.NewsList2Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
import com.oblevia.scggzp.ui.personal.JobListApplyActivity;
import com.oblevia.scggzp.ui.personal.JobListFavoritesActivity;
import com.oblevia.scggzp.ui.personal.JobListNearbyActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.SeekerTestBase;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyListActivity;
import com.oblevia.scggzp.ui.personal.mine.ExpertServiceActivity;
import com.oblevia.scggzp.ui.personal.mine.SettingActivity;
import com.oblevia.scggzp.ui.personal.resume.PersonalInfoActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonalMineFragmentTest extends SeekerTestBase {

    /**
     * Selects the mine tab by clicking the fourth child, at index 3, of the tab layout. It returns
     * the same activity so the call can wrap the log-in.
     */
    private static PersonalMainActivity mineTab(PersonalMainActivity main) {
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(3));
        return main;
    }

    /**
     * Casts the view with this id to TextView. An id that names another kind of view throws
     * ClassCastException.
     */
    private static String text(PersonalMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsTheProfileAndOpensItsScreens() {
        PersonalMainActivity main = mineTab(logInSeeker());
        // The profile loads asynchronously, so the test waits for the name before it reads the
        // other fields.
        waitFor(() -> text(main, R.id.tv_name).equals("张三"));
        assertEquals("1-3年 | 本科 | 成都市", text(main, R.id.tv_resumeDesc));
        assertEquals("恭喜你，简历已完善", text(main, R.id.tv_completeRateDesc));
        assertEquals("继续完善", text(main, R.id.tv_completeRateBtn));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. A new row
        // needs its activity at the same index, or every later pair is checked against the wrong
        // screen.
        int[] rows = {R.id.rl_1, R.id.tv_completeRateBtn, R.id.ll_communication, R.id.ll_favorites, R.id.ll_applyJob,
                R.id.ll_nearby, R.id.ll_policy, R.id.rl_message, R.id.rl_expert_service, R.id.rl_setting,
                R.id.rl_app_version, R.id.rl_about};
        Class<?>[] screens = {PersonalInfoActivity.class, ResumeInfoActivity.class, ChatCompanyListActivity.class,
                JobListFavoritesActivity.class, JobListApplyActivity.class, JobListNearbyActivity.class,
                NewsListActivity.class, NewsList2Activity.class, ExpertServiceActivity.class, SettingActivity.class,
                AppVersionActivity.class, NewsDetailUrlActivity.class};
        // Declared outside the loop so that, once the loop ends, it still holds the intent started
        // by the last row, rl_about.
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The about row reuses NewsDetailUrlActivity, so only its title and url extras show that
        // the right page is opened.
        assertEquals("关于我们", started.getStringExtra("title"));
        assertEquals(ApiUrl.Html_AboutUs, started.getStringExtra("url"));
    }

    @Test
    public void logOutThenAnotherSeekerSeesTheirOwnProfile() {
        PersonalMainActivity main = mineTab(logInSeeker());
        waitFor(() -> text(main, R.id.tv_name).equals("张三"));
        click(main.findViewById(R.id.rl_signout));
        // Confirms the sign-out by clicking the TextView labelled 确定 in the latest dialog.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("注销成功", toast());
        assertTrue(main.isFinishing());
        SharedPreferences user = main.getSharedPreferences(CompilationConfig.SP_USER, 0);
        // The defaults -1 and null differ from the expected 0 and empty string, so these checks
        // also prove the keys were written rather than removed.
        assertEquals(0, user.getInt(CompilationConfig.SP_KEY_USER_USERID, -1));
        assertEquals("", user.getString(CompilationConfig.SP_KEY_USER_TOKEN, null));

        // A seeker without a self-review: the completion rate is this seeker's, not the last one's.
        seeker("13800000002", "李四", "");
        later();
        logIn("13800000002", PWD);
        // A new PersonalMainActivity is opened because the first one is finishing after sign-out.
        PersonalMainActivity next = mineTab(open(PersonalMainActivity.class));
        waitFor(() -> text(next, R.id.tv_name).equals("李四"));
        assertEquals("你的简历还差10%，完善后可被推荐给招聘单位", text(next, R.id.tv_completeRateDesc));
    }
}
