/*
 * Drives the wanted-position picker from the résumé preferences form through its levels, starting
 * each next screen from the intent the level above launched. It then passes results back up one
 * level at a time and checks the code and title that reach the form. One test goes three levels
 * deep. The other ends on a second-level row with no children, so the second level answers without
 * a third.
 */
package com.oblevia.scggzp.ui.common;

import static com.oblevia.scggzp.ui.common.Screen.clickRow;
import static com.oblevia.scggzp.ui.common.Screen.rows;
import static com.oblevia.scggzp.ui.common.Screen.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.ResumePreferencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PositionActivityTest extends PickerTestBase {

    @Test
    public void wantedPositionPickedInThreeLevels() {
        jobSeeker();
        ResumePreferencesActivity form = Robolectric.buildActivity(ResumePreferencesActivity.class).setup().get();
        click(form.findViewById(R.id.rl_resume_preferences_position));
        Intent toFirst = nextStarted();
        // Each level is built from the intent the screen above started, so it reads the extras
        // that the real tap put there.
        PositionActivity first = start(PositionActivity.class, toFirst);
        clickRow(first, R.id.rv_position, 0);
        Intent toSecond = nextStarted();
        PositionSecondActivity second = start(PositionSecondActivity.class, toSecond);
        assertEquals("计算机/互联网", title(second));
        // The second level fills its list after it starts, so the test waits for all three rows
        // before it taps one.
        waitFor(() -> rows(second, R.id.rv_position).size() == 3);
        clickRow(second, R.id.rv_position, 0);
        Intent toThird = nextStarted();
        PositionThirdActivity third = start(PositionThirdActivity.class, toThird);
        assertEquals("软件开发", title(third));
        waitFor(() -> rows(third, R.id.rv_position).size() == 3);
        clickRow(third, R.id.rv_position, 1);

        // Results travel back in reverse order: third to second, second to first, then first to
        // the form. The first level's result code and extra are checked before it hands them on.
        back(third, second, toThird);
        back(second, first, toSecond);
        assertEquals(1, shadowOf(first).getResultCode());
        // The code nests one three-digit segment per level and ends with the segment of the
        // third-level row picked.
        assertEquals("001001002", shadowOf(first).getResultIntent().getStringExtra("thirdModuleNo"));
        back(first, form, toFirst);
        assertEquals("Android开发工程师", text(form, R.id.tv_resume_preferences_position_value));
    }

    @Test
    public void childlessSecondLevelPositionIsPicked() {
        jobSeeker();
        ResumePreferencesActivity form = Robolectric.buildActivity(ResumePreferencesActivity.class).setup().get();
        click(form.findViewById(R.id.rl_resume_preferences_position));
        Intent toFirst = nextStarted();
        PositionActivity first = start(PositionActivity.class, toFirst);
        clickRow(first, R.id.rv_position, 2);
        Intent toSecond = nextStarted();
        PositionSecondActivity second = start(PositionSecondActivity.class, toSecond);
        // Row 2 of this second level has no children, so tapping it answers at once and starts no
        // third screen.
        waitFor(() -> rows(second, R.id.rv_position).size() == 3);
        clickRow(second, R.id.rv_position, 2);

        back(second, first, toSecond);
        // With no third level, the answer is a six-digit second-level code, still under the key
        // thirdModuleNo.
        assertEquals("003003", shadowOf(first).getResultIntent().getStringExtra("thirdModuleNo"));
        back(first, form, toFirst);
        assertEquals("行政", text(form, R.id.tv_resume_preferences_position_value));
    }
}
