/*
 * Runs the work-history list through adding a job, renaming the company of the existing one and
 * deleting the added one. After each step it waits for the list to redraw, then checks the stored
 * résumé.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.oblevia.scggzp.R;

import org.junit.Test;

public class ResumeWorkActivityTest extends ProfileTestBase {

    @Test
    public void workIsAddedEditedAndDeleted() {
        completeSeeker("13800000701", "孙一");
        ResumeWorkActivity list = step("13800000701", 5, ResumeWorkActivity.class);
        // One work row is already there, so after the add the list holds two, with the older job
        // first.
        waitFor(() -> rows(list, R.id.rv_work) == 1);

        tap(list, R.id.tv_add);
        ResumeWorkAddActivity add = child(ResumeWorkAddActivity.class);
        type(add, R.id.et_company_value, "成都某网络公司");
        type(add, R.id.actv_position_value, "Android开发工程师");
        tap(add, R.id.rl_positionType);
        pick(0);
        tap(add, R.id.rl_startTime);
        date(2019, 7, 1);
        tap(add, R.id.rl_endTime);
        date(2021, 3, 31);
        type(add, R.id.et_leavingReason_value, "公司搬迁");
        tap(add, R.id.rl_desc);
        writeContent(add, "负责公司App的开发与维护工作。");
        save(add);
        back(list, add);
        waitFor(() -> rows(list, R.id.rv_work) == 2);

        // Row 0 must open on the existing 成都某科技有限公司 entry, which starts 2016-07-01. The job added
        // above starts in 2019 and sits at row 1.
        clickInRow(list, R.id.rv_work, 0, R.id.tv_edit);
        ResumeWorkEditActivity edit = child(ResumeWorkEditActivity.class);
        waitFor(() -> "成都某科技有限公司".equals(text(edit, R.id.et_company_value)));
        assertEquals("2016-07-01", text(edit, R.id.tv_startTime_value));
        type(edit, R.id.et_company_value, "成都某软件有限公司");
        save(edit);
        back(list, edit);
        waitFor(() -> "成都某软件有限公司".equals(rowText(list, R.id.rv_work, 0, R.id.tv_company)));

        clickInRow(list, R.id.rv_work, 1, R.id.tv_edit);
        ResumeWorkEditActivity second = child(ResumeWorkEditActivity.class);
        waitFor(() -> second.findViewById(R.id.rl_delete).getVisibility() == View.VISIBLE);
        tap(second, R.id.btn_delete);
        confirm("确定");
        back(list, second);
        waitFor(() -> rows(list, R.id.rv_work) == 1);

        // Only the edited original job survives on the server, under its new company name.
        JsonArray saved = resumeOf("13800000701").getAsJsonArray("work");
        assertEquals(1, saved.size());
        assertEquals("成都某软件有限公司", saved.get(0).getAsJsonObject().get("company").getAsString());
    }
}
