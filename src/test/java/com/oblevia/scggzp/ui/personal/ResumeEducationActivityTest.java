/*
 * Drives the résumé education list through adding, editing and deleting an entry, checking the
 * screen and then the server copy of the résumé. A second test checks that the add form rejects a
 * missing school and an end date before the start date, stays open, and saves nothing.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonArray;
import com.oblevia.scggzp.R;

import org.junit.Test;

public class ResumeEducationActivityTest extends ProfileTestBase {

    @Test
    public void educationIsAddedEditedAndDeleted() {
        completeSeeker("13800000601", "郑九");
        ResumeEducationActivity list = step("13800000601", 4, ResumeEducationActivity.class);
        // Before anything is added, the list holds exactly one row, and the later indexes assume
        // it. Row 0 then proves to be the 四川大学 entry that starts on 2012-09-01.
        waitFor(() -> rows(list, R.id.rv_education) == 1);

        tap(list, R.id.tv_add);
        ResumeEducationAddActivity add = child(ResumeEducationAddActivity.class);
        type(add, R.id.actv_school_value, "电子科技大学");
        type(add, R.id.actv_major_value, "计算机科学与技术");
        tap(add, R.id.rl_degree);
        pick(5);
        tap(add, R.id.rl_startTime);
        date(2016, 9, 1);
        tap(add, R.id.rl_endTime);
        date(2019, 6, 30);
        tap(add, R.id.rl_remark);
        writeContent(add, "研究生期间参与两项省级科研项目。");
        save(add);
        back(list, add);
        waitFor(() -> rows(list, R.id.rv_education) == 2);

        // Row 0 is the earlier entry, not the new one. The wait expects 四川大学 with a 2012-09-01
        // start, while the added record is 电子科技大学 starting in 2016.
        clickInRow(list, R.id.rv_education, 0, R.id.tv_edit);
        ResumeEducationEditActivity edit = child(ResumeEducationEditActivity.class);
        waitFor(() -> "四川大学".equals(text(edit, R.id.actv_school_value)));
        assertEquals("2012-09-01", text(edit, R.id.tv_startTime_value));
        type(edit, R.id.actv_major_value, "网络工程");
        save(edit);
        back(list, edit);
        waitFor(() -> "网络工程".equals(rowText(list, R.id.rv_education, 0, R.id.tv_major)));

        clickInRow(list, R.id.rv_education, 1, R.id.tv_edit);
        ResumeEducationEditActivity second = child(ResumeEducationEditActivity.class);
        // The delete bar is not shown at first, so the test waits for it before tapping the button
        // inside it.
        waitFor(() -> second.findViewById(R.id.rl_delete).getVisibility() == View.VISIBLE);
        tap(second, R.id.btn_delete);
        confirm("确定");
        back(list, second);
        waitFor(() -> rows(list, R.id.rv_education) == 1);

        // The server copy must match the screen. Deleting row 1 removed the added school, so the
        // only record left is the original one with its edited major.
        JsonArray saved = resumeOf("13800000601").getAsJsonArray("education");
        assertEquals(1, saved.size());
        assertEquals("网络工程", saved.get(0).getAsJsonObject().get("major").getAsString());
    }

    @Test
    public void educationFormRefusesMissingSchoolAndReversedDates() {
        completeSeeker("13800000602", "钱十");
        ResumeEducationActivity list = step("13800000602", 4, ResumeEducationActivity.class);
        tap(list, R.id.tv_add);
        ResumeEducationAddActivity add = child(ResumeEducationAddActivity.class);
        // The form is still blank here, so the missing school is the first rule the save hits, and
        // its message is the toast.
        save(add);
        assertEquals("请输入学校名称", toast());

        type(add, R.id.actv_school_value, "西南交通大学");
        type(add, R.id.actv_major_value, "土木工程");
        tap(add, R.id.rl_degree);
        pick(4);
        tap(add, R.id.rl_startTime);
        date(2015, 9, 1);
        tap(add, R.id.rl_endTime);
        date(2014, 6, 30);
        save(add);
        assertEquals("毕业时间不能早于入学时间", toast());
        // The rejected save leaves the form open and sends nothing, so the server still has only
        // the one entry that was there before.
        assertFalse(add.isFinishing());
        assertEquals(1, resumeOf("13800000602").getAsJsonArray("education").size());
    }
}
