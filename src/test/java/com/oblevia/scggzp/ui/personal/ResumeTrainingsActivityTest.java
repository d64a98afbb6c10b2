/*
 * Takes the résumé training list through the same add, edit and delete round as the other résumé
 * sections. It tracks row indexes after each step and finally compares the server's stored
 * trainings with what the list showed.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.oblevia.scggzp.R;

import org.junit.Test;

public class ResumeTrainingsActivityTest extends ProfileTestBase {

    @Test
    public void trainingIsAddedEditedAndDeleted() {
        completeSeeker("13800000801", "李二");
        ResumeTrainingsActivity list = step("13800000801", 6, ResumeTrainingsActivity.class);
        // One training row exists before the add, so the new course becomes the second row.
        waitFor(() -> rows(list, R.id.rv_trainings) == 1);

        tap(list, R.id.tv_add);
        ResumeTrainingsAddActivity add = child(ResumeTrainingsAddActivity.class);
        type(add, R.id.et_course_value, "项目管理");
        type(add, R.id.et_institution_value, "成都职业培训中心");
        type(add, R.id.et_location_value, "成都市青羊区");
        tap(add, R.id.rl_startTime);
        date(2020, 3, 1);
        tap(add, R.id.rl_endTime);
        date(2020, 5, 31);
        tap(add, R.id.rl_content);
        writeContent(add, "学习项目计划、进度与风险管理。");
        save(add);
        back(list, add);
        waitFor(() -> rows(list, R.id.rv_trainings) == 2);

        // The edit screen for row 0 must show the older Android开发 course starting 2019-07-01. That
        // shows the added 项目管理 course sorts after it, at index 1.
        clickInRow(list, R.id.rv_trainings, 0, R.id.tv_edit);
        ResumeTrainingsEditActivity edit = child(ResumeTrainingsEditActivity.class);
        waitFor(() -> "Android开发".equals(text(edit, R.id.et_course_value)));
        assertEquals("2019-07-01", text(edit, R.id.tv_startTime_value));
        type(edit, R.id.et_course_value, "Android高级开发");
        save(edit);
        back(list, edit);
        waitFor(() -> "Android高级开发".equals(rowText(list, R.id.rv_trainings, 0, R.id.tv_course)));

        clickInRow(list, R.id.rv_trainings, 1, R.id.tv_edit);
        ResumeTrainingsEditActivity second = child(ResumeTrainingsEditActivity.class);
        // The test waits for the edit screen to reveal its delete bar before tapping the delete
        // button.
        waitFor(() -> second.findViewById(R.id.rl_delete).getVisibility() == View.VISIBLE);
        tap(second, R.id.btn_delete);
        confirm("确定");
        back(list, second);
        waitFor(() -> rows(list, R.id.rv_trainings) == 1);

        // The server must agree with the list: a single training remains, with the renamed course.
        JsonArray saved = resumeOf("13800000801").getAsJsonArray("trainings");
        assertEquals(1, saved.size());
        assertEquals("Android高级开发", saved.get(0).getAsJsonObject().get("course").getAsString());
    }
}
