/*
 * Robolectric tests of the employer's job screens: publishing a job through the form, editing and
 * then deleting it, and listing the résumés sent to one job. Each test first seeds accounts and
 * jobs through direct API posts. It then logs in and drives the form by the fixed position of each
 * row in its RecyclerView, answering the pickers each row starts. At the end it reads the job back
 * through getJobList to check what the form actually sent, so the tests depend on the form's row
 * order.
 */
package com.oblevia.scggzp.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;
import com.zhy.view.flowlayout.TagView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JobPublishActivityTest extends CompanyTestBase {

    /** Logs the employer in and opens one of the job lists of the mine tab (已发职位 or 申请简历). */
    private static CompanyJobListActivity jobList(String phone, int button) {
        // Advances the main looper's clock by two seconds so that delayed tasks already posted run
        // out before the login starts new screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        logIn(phone, PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);
        tab(main, 4);
        // The button id passed in decides which list opens; both buttons lead to the same
        // CompanyJobListActivity.
        click(main.findViewById(button));
        return open(CompanyJobListActivity.class);
    }

    /**
     * Reads the employer's jobs straight from the server; the tests take element 0 as the job just
     * published or edited.
     */
    private static JsonArray jobsOnServer(String token) {
        return post("/api/company/getJobList", token).getAsJsonArray("data");
    }

    @Test
    public void publishJobFromMyJobs() {
        String token = employer("13800000701", "发布科技");
        CompanyJobListActivity jobs = jobList("13800000701", R.id.company_mine_btn_yfzw);
        assertEquals("已发职位", title(jobs));
        clickRight(jobs);
        JobPublishActivity publish = open(JobPublishActivity.class);
        assertEquals("发布职位", title(publish));
        RecyclerView form = publish.findViewById(R.id.job_publish_recycle_view);
        // The sheet pickers below depend on these four static lists, which fill asynchronously, so
        // the test waits until all four are non-null before tapping any row.
        waitFor(() -> CommonUtils.salaryTypeParamList != null && CommonUtils.requiredNumberParamList != null
                && CommonUtils.requiredAgeParamList != null && CommonUtils.dutyTimeParamList != null);

        tapRow(form, 0);
        // Request code 1 carries the chosen position; its title and code both reach the server, as
        // the asserts on title and positionId show further down.
        answer(publish, 1, result("thirdTitle", "Android开发工程师", "thirdModuleNo", "001001002"));
        tapRow(form, 1);
        answer(publish, Activity.RESULT_OK, result(TextInputActivity.KEY_RESULT_CONTENT, "研发部"));
        // Each of these rows opens a bottom sheet, and the same entry 2 is picked in every one;
        // row 11 then reads 未婚.
        for (int row : new int[]{2, 3, 4, 5, 6, 8, 9, 10, 11}) {
            tapRow(form, row);
            pickInSheet(2);
        }
        assertEquals("未婚", rowValue(form, 11));
        // Row 7 opens a dialog rather than a sheet and is accepted with 确定.
        tapRow(form, 7);
        click(inDialog("确定"));
        tapRow(form, 12);
        answer(publish, Activity.RESULT_OK, haidian());
        tapRow(form, 13);
        answer(publish, Activity.RESULT_OK, result("address", "中关村大街1号", "latitude", "39.98", "longitude", "116.31"));
        tapRow(form, 14);
        // The benefits screen offers exactly two tags and only the second is ticked, so row 14
        // afterwards shows 包吃 alone.
        SelectBenefitActivity benefits = open(SelectBenefitActivity.class);
        ViewGroup tags = benefits.findViewById(R.id.select_benefit_tag_view);
        assertEquals(2, tags.getChildCount());
        click(tags.getChildAt(1));
        clickRight(benefits);
        // The benefits activity's own result is handed back to the form, instead of a result built
        // by the test.
        answer(publish, benefits);
        assertEquals("包吃", rowValue(form, 14));
        tapRow(form, 15);
        answer(publish, Activity.RESULT_OK, result(TextInputActivity.KEY_RESULT_CONTENT, "负责App开发"));

        // The right title button submits the form; success shows up as a dialog asking whether to
        // publish another job.
        clickRight(publish);
        waitFor(() -> inDialog("发布成功，是否继续发布？") != null);
        // Each field is checked as the server stored it, so a row wired to the wrong key fails
        // here even if the screen looked right.
        JsonObject job = jobsOnServer(token).get(0).getAsJsonObject();
        assertEquals("Android开发工程师", job.get("title").getAsString());
        assertEquals("001001002", job.get("positionId").getAsString());
        assertEquals("研发部", job.get("department").getAsString());
        assertEquals("004006003", job.get("salary").getAsString());
        assertEquals("001001003", job.get("city").getAsString());
        assertEquals("003004002", job.get("benefits").getAsJsonArray().get(0).getAsJsonObject().get("parameterId").getAsString());
        assertEquals("13812345678", job.get("contactNumber").getAsString());

        // Going on empties the form and the chosen benefits for the next job, which is refused
        // while empty.
        click(inDialog("确定"));
        assertEquals("", rowValue(form, 0));
        tapRow(form, 14);
        // A new SelectBenefitActivity is opened from row 14 and its second tag must be unticked.
        assertFalse(((TagView) ((ViewGroup) open(SelectBenefitActivity.class).findViewById(R.id.select_benefit_tag_view)).getChildAt(1)).isChecked());
        clickRight(publish);
        // An empty form is refused with a prompt for the position name.
        assertNotNull(inDialog("请选择职位名称"));
        publish.finish();

        // Reopening the list from the main screen must show only the one published job, with its
        // salary range.
        PullRecycleView list = jobList("13800000701", R.id.company_mine_btn_yfzw).findViewById(R.id.base_list_rv_list);
        waitFor(() -> texts(list, R.id.item_company_job_txt_name).equals(Arrays.asList("Android开发工程师")));
        assertEquals(Arrays.asList("3000-5000"), texts(list, R.id.item_company_job_txt_salary));
    }

    @Test
    public void editThenDeleteJob() {
        String token = employer("13800000801", "编辑科技");
        // Seeds a job directly on the server; the edit form is expected to load its department and
        // salary rows from that job.
        job(token, "Java开发", "001001001");
        CompanyJobListActivity jobs = jobList("13800000801", R.id.company_mine_btn_yfzw);
        PullRecycleView list = jobs.findViewById(R.id.base_list_rv_list);
        waitFor(() -> texts(list, R.id.item_company_job_txt_name).equals(Arrays.asList("Java开发")));

        click(rowWith(list, "Java开发"));
        JobPublishActivity edit = open(JobPublishActivity.class);
        assertEquals("编辑职位", title(edit));
        RecyclerView form = edit.findViewById(R.id.job_publish_recycle_view);
        // The edit form fills asynchronously from the stored job, so the test waits for row 1
        // before it reads any other row.
        waitFor(() -> "研发部".equals(rowValue(form, 1)));
        assertEquals("5000-8000", rowValue(form, 5));
        tapRow(form, 1);
        answer(edit, Activity.RESULT_OK, result(TextInputActivity.KEY_RESULT_CONTENT, "测试部"));
        clickRight(edit);
        waitFor(() -> inDialog("编辑成功") != null);
        click(inDialog("确定"));
        // Confirming the success dialog finishes the editor.
        assertTrue(edit.isFinishing());
        JsonObject job = jobsOnServer(token).get(0).getAsJsonObject();
        assertEquals("测试部", job.get("department").getAsString());
        // The salary code must be unchanged, so the edit replaced only the department.
        assertEquals("004006004", job.get("salary").getAsString());

        click(rowWith(list, "Java开发"));
        JobPublishActivity again = open(JobPublishActivity.class);
        RecyclerView form2 = again.findViewById(R.id.job_publish_recycle_view);
        waitFor(() -> "测试部".equals(rowValue(form2, 1)));
        // Delete is reached through row 15 of the edit form and asks for confirmation before it
        // removes the job.
        click(row(form2, 15).findViewById(R.id.item_edit_btn_delete));
        assertNotNull(inDialog("是否删除职位信息？"));
        click(inDialog("确定"));
        waitFor(again::isFinishing);
        assertEquals(0, jobsOnServer(token).size());
        // The list behind the editor has no rows left once the job is gone.
        assertEquals(Collections.emptyList(), texts(list, R.id.item_company_job_txt_name));
    }

    @Test
    public void resumesSentToEachJob() {
        String token = employer("13800000901", "收简历科技");
        // Only the Java job receives an application; the second seeker made below never applies
        // and must not appear.
        int javaJob = job(token, "Java开发", "001001001");
        job(token, "UI设计", "001003003");
        seeker("13800000902", "投递甲", "001001001");
        post("/api/job/applyJob", token("13800000902", PWD), "jobId", javaJob);
        seeker("13800000903", "未投乙", "001001001");

        CompanyJobListActivity jobs = jobList("13800000901", R.id.company_mine_btn_sqjl);
        assertEquals("职位简历", title(jobs));
        PullRecycleView list = jobs.findViewById(R.id.base_list_rv_list);
        // The jobs appear in the reverse of the order they were created.
        waitFor(() -> texts(list, R.id.item_company_job_txt_name).equals(Arrays.asList("UI设计", "Java开发")));
        click(rowWith(list, "Java开发"));
        // Clicking a job opens the résumés sent to it, each labelled with that job's name.
        ResumeListActivity sent = open(ResumeListActivity.class);
        assertEquals("已申请简历", title(sent));
        PullRecycleView resumes = sent.findViewById(R.id.base_list_rv_list);
        waitFor(() -> texts(resumes, R.id.item_resume_txt_name).equals(Arrays.asList("投递甲")));
        assertEquals(Arrays.asList("查看职位：Java开发"), texts(resumes, R.id.item_resume_txt_jobName));
    }
}
