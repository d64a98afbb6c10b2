/*
 * Robolectric test of the preferences editor reached from the plus icon in the job tab's title
 * bar. It changes the position and the salary, saves, and returns the result to the main activity.
 * It then checks that the tab title shows the new position, and that the server résumé has the new
 * title and salary while the self-review is kept.
 */
package com.oblevia.scggzp.ui.personal.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.ProfileTestBase;
import com.oblevia.scggzp.ui.personal.fragment.PersonalJobFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResumePreferencesActivityTest extends ProfileTestBase {

    @Test
    public void jobTabChangesThePreferencesAndShowsTheNewPosition() {
        completeSeeker("13800000501", "吴八");
        PersonalMainActivity main = logInToMain("13800000501");
        // The plus icon sits in the view of PersonalJobFragment, which tab looks up.
        tap(tab(main, PersonalJobFragment.class, R.id.iv_job_home_title_bar_plus));

        Intent request = nextStarted();
        // The request carries the source extra 10017, and the editor is built from this same
        // intent below.
        assertEquals(10017, request.getIntExtra("source", 0));
        // Building the editor from the captured intent gives it the same extras the app sent.
        ResumePreferencesActivity preferences = Robolectric.buildActivity(ResumePreferencesActivity.class, request).setup().get();
        waitFor(() -> "Java开发工程师".equals(text(preferences, R.id.tv_resume_preferences_position_value)));
        assertEquals("5000-8000", text(preferences, R.id.tv_resume_preferences_salary_value));
        tap(preferences, R.id.rl_resume_preferences_position);
        answer(preferences, 1, new Intent().putExtra("thirdTitle", "Android开发工程师").putExtra("thirdModuleNo", "001001002"));
        tap(preferences, R.id.rl_resume_preferences_salary);
        pick(4);
        save(preferences);
        waitFor(preferences::isFinishing);
        // The two activities were built separately, so the editor's result code and intent are
        // handed to the main activity by hand; without this the job tab would keep the old title.
        shadowOf(main).receiveResult(request, shadowOf(preferences).getResultCode(), shadowOf(preferences).getResultIntent());
        // Lets the result handling run before the tab title is read.
        idle();

        assertEquals("Android开发工程师", ((TextView) tab(main, PersonalJobFragment.class, R.id.tv_job_home_title_bar_position)).getText().toString());
        waitFor(() -> "Android开发工程师".equals(resumeOf("13800000501").getAsJsonObject("resume").get("title").getAsString()));
        JsonObject saved = resumeOf("13800000501");
        // The salary chosen by pick(4) is saved as 8000-12000.
        assertEquals("8000-12000", saved.getAsJsonObject("preferences").get("salaryName").getAsString());
        assertEquals("认真负责，善于沟通，三年Java开发经验。", saved.getAsJsonObject("resume").get("selfReview").getAsString());
    }
}
