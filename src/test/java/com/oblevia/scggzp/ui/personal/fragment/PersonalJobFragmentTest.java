/*
 * Exercises the job tab's search bar, where each filter narrows the list to the jobs set up by the
 * base class. It also checks two more things: a new job tab starts again from the recommended
 * list, and the preference editor started from the title bar changes the tab's position and list
 * once its result comes back. The main activity is kept in a field so the small helpers can reach
 * its views.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.SeekerTestBase;
import com.oblevia.scggzp.ui.personal.resume.ResumePreferencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonalJobFragmentTest extends SeekerTestBase {

    private PersonalMainActivity main;

    private void tap(int id) {
        click(main.findViewById(id));
    }

    /**
     * The test waits until the option text shows up in the list. It then lets pending requests
     * finish before and after the click, so the next step sees the updated state.
     */
    private void tapRow(int listId, int textId, String text) {
        RecyclerView list = main.findViewById(listId);
        waitFor(() -> texts(list, textId).contains(text));
        settle();
        clickRow(list, textId, text);
        settle();
    }

    /**
     * Each tag is expected to be a ViewGroup whose first child is the TextView with its label. If
     * no label matches, the test fails instead of going on without a filter.
     */
    private void tapTag(int layoutId, String text) {
        ViewGroup tags = main.findViewById(layoutId);
        waitFor(() -> tags.getChildCount() > 0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            ViewGroup tag = (ViewGroup) tags.getChildAt(i);
            if (text.equals(((TextView) tag.getChildAt(0)).getText().toString())) {
                click(tag);
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void jobTabFiltersTheList() {
        main = logInSeeker();
        // Child 1 of the bottom tab layout is the job tab. Its title starts with the résumé title
        // JAVA.
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(1));
        assertEquals(JAVA, ((TextView) main.findViewById(R.id.tv_job_home_title_bar_position)).getText().toString());
        RecyclerView list = main.findViewById(R.id.rv_job_home);

        tap(R.id.rl_search_bar_recommend);
        tap(R.id.tv_condition_recommend_news);
        // The order TESTER, ARCHITECT, ANDROID, JAVA is the reverse of the order the base set-up
        // creates the jobs in.
        assertRows(list, TESTER, ARCHITECT, ANDROID, JAVA);

        tap(R.id.rl_search_bar_salary);
        tapRow(R.id.rv_search_bar_condition_salary, R.id.tv_paramName, "12000-20000");
        // ARCHITECT is the only job with salary code 004006006. The other three share 004006004.
        assertRows(list, ARCHITECT);

        tap(R.id.rl_search_bar_region);
        tap(R.id.ll_search_bar_condition_region_tab_distance);
        tapRow(R.id.rv_search_bar_condition_distance, R.id.tv_paramName, "3公里");
        tap(R.id.tv_search_bar_condition_region_btn_ok);
        // The base set-up places JAVA about 1 km from the seeker, ARCHITECT about 9 km away and
        // ANDROID about 100 km away.
        assertRows(list, JAVA);

        tap(R.id.rl_search_bar_region);
        tap(R.id.ll_search_bar_condition_region_tab_region);
        tapRow(R.id.rv_search_bar_condition_region_city, R.id.tv_cityName, "成都市");
        tapRow(R.id.rv_search_bar_condition_region_district, R.id.tv_districtName, "双流区");
        tap(R.id.tv_search_bar_condition_region_btn_ok);
        // ARCHITECT is the only job with district code 023001006.
        assertRows(list, ARCHITECT);

        tap(R.id.rl_search_bar_more);
        tapTag(R.id.tfl_position_option, "不限");
        tapTag(R.id.tfl_industry_option, "金融");
        tap(R.id.tv_search_bar_condition_more_btn_ok);
        // TESTER is the only job posted by the second employer, whose industry code differs from
        // the first employer's.
        assertRows(list, TESTER);

        // Its 不限 entries stay its own, and a new job tab starts from the recommended list.
        assertNotEquals("不限", CommonUtils.positionRootList.get(0).getName());
        assertNotEquals("不限", CommonUtils.industryParamList.get(0).getName());
        // A freshly built main activity must show only the wanted-position jobs again. That means
        // the earlier filters do not carry over to a new job tab.
        main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(1));
        assertRows(main.findViewById(R.id.rv_job_home), ARCHITECT, JAVA);
    }

    @Test
    public void preferencesShortcutAppliesTheEditedPreferences() {
        main = logInSeeker();
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(1));
        tap(R.id.iv_job_home_title_bar_plus);
        Intent editorIntent = nextStarted();
        // The plus icon must open the editor with source 10017.
        assertEquals(10017, editorIntent.getIntExtra("source", 0));
        ResumePreferencesActivity editor = Robolectric.buildActivity(ResumePreferencesActivity.class, editorIntent).setup().get();
        TextView position = editor.findViewById(R.id.tv_resume_preferences_position_value);
        waitFor(() -> JAVA.equals(position.getText().toString()));
        settle();

        // The seeker picks another position and place in the editor's pickers, and saves.
        click(editor.findViewById(R.id.rl_resume_preferences_position));
        // Each picker's result is passed back against the intent the editor just started, with
        // result code 1 for the position and 2 for the place. The extras carry the chosen title
        // and module number.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("thirdTitle", ANDROID).putExtra("thirdModuleNo", "001001002"));
        click(editor.findViewById(R.id.rl_resume_preferences_location));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("provinceTitle", "四川省").putExtra("cityTitle", "绵阳市")
                        .putExtra("districtTitle", "涪城区").putExtra("districtModuleNo", "023003001"));
        // An extra second passes before the save, because of the app's guard against double taps.
        later();
        click(editor.findViewById(R.id.base_title_bar_btn_right));
        waitFor(editor::isFinishing);

        // The editor's result code and intent are passed to the main activity against the intent
        // that started the editor, as a real return would do.
        shadowOf(main).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(ANDROID, ((TextView) main.findViewById(R.id.tv_job_home_title_bar_position)).getText().toString());
        // ANDROID matches both new choices: position 001001002 and district 023003001.
        assertRows(main.findViewById(R.id.rv_job_home), ANDROID);
    }
}
