/*
 * Tests the employer side of a job fair booth: listing, adding, validating and withdrawing the
 * jobs an employer posts at a fair, and who may apply at all. Each test first sets up accounts and
 * data with direct requests to the test server. It then logs in through the app, opens the fair's
 * detail and follows the apply button to the booth job list. Results are checked on screen and,
 * where it matters, by asking the server afterwards, so a screen that looks right while nothing
 * was stored still fails.
 */
package com.oblevia.scggzp.ui.jobfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class JobFairCompanyJobListActivityTest extends FairTestBase {

    /** Logs the employer in; the base data the add screen's pickers use comes with the login. */
    private static void logInEmployer(String phone) {
        logIn(phone, "123456");
        nextStarted();
        // Both lists must be non-null before the add form opens, so each caller waits here for the
        // login's requests instead of racing them.
        waitFor(() -> CommonUtils.educationParamList != null && CommonUtils.salaryParamList != null);
    }

    /** The employer's own booth jobs at the fair, opened from the fair's apply button. */
    private static ActivityController<JobFairCompanyJobListActivity> ownJobs(int fairId) {
        // The apply button only starts the booth job list with an intent; nextStarted() hands that
        // intent over, so the list is built with the same extras the button put in.
        click(detail(fairId).findViewById(R.id.jobfair_btn_apply));
        return Robolectric.buildActivity(JobFairCompanyJobListActivity.class, nextStarted()).setup();
    }

    private static JobFairDetailActivity detail(int fairId) {
        JobFairDetailActivity detail = Robolectric.buildActivity(JobFairDetailActivity.class,
                new Intent().putExtra("job_fair_id", fairId)).setup().get();
        // The info text fills in only after the fair's request answers, so an empty text means the
        // screen is not yet ready for clicks.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.jobfair_tv_info).length() > 0);
        return detail;
    }

    private static RecyclerView list(JobFairCompanyJobListActivity jobs) {
        // The jobs sit in the RecyclerView inside the pull-to-refresh wrapper, and the row and
        // rows helpers need that inner view, not the wrapper.
        return ((PullRecycleView) jobs.findViewById(R.id.jobfair_company_job_list)).getRecyclerView();
    }

    @Test
    public void employerAddsBoothJobAndWithdrawsIt() {
        String token = employer("13700000002", "锦江餐饮管理有限公司");
        logInEmployer("13700000002");
        ActivityController<JobFairCompanyJobListActivity> jobs = ownJobs(2);
        TextView add = jobs.get().findViewById(R.id.base_title_bar_btn_right);
        assertEquals("添加职位", add.getText().toString());
        // tap lets a second pass first, so the app's guard against fast double clicks does not
        // swallow this click right after the screen opened.
        tap(add);

        JobFairCompanyJobAddActivity form = open(JobFairCompanyJobAddActivity.class);
        form.etPosition.setText("厨师");
        form.etPeopleAmount.setText("2");
        tap(form.findViewById(R.id.rl_jobfair_company_job_education));
        // The numbers are positions in each action sheet; 4, 3 and 1 give the education, salary
        // and insurance the list row is checked against below.
        pick(4);
        tap(form.findViewById(R.id.rl_jobfair_company_job_salary));
        pick(3);
        tap(form.findViewById(R.id.rl_jobfair_company_job_insurance));
        pick(1);
        tap(form.findViewById(R.id.base_title_bar_btn_right));
        // Saving asks a yes/no question in a dialog, and answering 否 must finish the form, which
        // the next assertion checks.
        waitFor(() -> inDialog("否") != null);
        click(inDialog("否"));
        assertTrue(form.isFinishing());

        // Back on the list, which reloads: the new job with its withdraw button.
        jobs.pause().resume();
        View row = row(list(jobs.get()), 0);
        assertEquals("厨师", text(row, R.id.item_jobfair_company_job_list_txt_position));
        // Both description lines are built from the picked values and joined by spaced bars
        // exactly as written here. Any change to the row's text format breaks these checks.
        assertEquals("招聘人数：2人  |  学历要求：本科", text(row, R.id.item_jobfair_company_job_list_txt_desc1));
        assertEquals("薪资待遇：5000-8000  |  购买社保：是", text(row, R.id.item_jobfair_company_job_list_txt_desc2));
        click(row.findViewById(R.id.item_jobfair_company_job_list_txt_delete));
        click(inDialog("确定"));
        // The row goes away only after the server answers, so the test waits on the row count
        // before it reads the toast.
        waitFor(() -> rows(list(jobs.get())) == 0);
        assertEquals("撤销成功", toast());
        // Asking the server directly shows the withdraw was stored, not just removed from the
        // screen.
        assertEquals(0, post("/api/jobFair/getCompanyJobList", token, "jobFairId", 2).getAsJsonArray("data").size());
    }

    @Test
    public void onlyEmployersApplyAndOnlyBeforeTheFairStarts() {
        register("13600000001", "123456", 1);
        logIn("13600000001", "123456");
        nextStarted();
        // A user registered with type 1 is a job seeker and sees the fair's detail without the
        // apply button.
        assertEquals(View.GONE, detail(2).findViewById(R.id.jobfair_btn_apply).getVisibility());

        // Fair 1 starts today: the employer sees its booth jobs but can add none.
        employer("13700000007", "金牛商贸有限公司");
        // Lets a second pass on the test clock before the second login, past the app's guards
        // against fast repeated clicks.
        later();
        logInEmployer("13700000007");
        JobFairCompanyJobListActivity jobs = ownJobs(1).get();
        assertEquals("招聘职位", text(jobs.getWindow().getDecorView(), R.id.base_title_bar_txt_title));
        // Only the add button is hidden; the list screen and its title still open as usual for a
        // fair that has begun.
        assertEquals(View.GONE, jobs.findViewById(R.id.base_title_bar_btn_right).getVisibility());
    }

    @Test
    public void boothJobFormChecksItsFieldsBeforeSending() {
        String token = employer("13700000008", "成华物业服务有限公司");
        logInEmployer("13700000008");
        tap(ownJobs(2).get().findViewById(R.id.base_title_bar_btn_right));
        JobFairCompanyJobAddActivity form = open(JobFairCompanyJobAddActivity.class);
        View save = form.findViewById(R.id.base_title_bar_btn_right);
        // Each tap fills one more field and checks the next message. This shows the checks run in
        // order: position, then a people count above zero, then education.
        tap(save);
        assertEquals("请输入招聘职位", toast());
        form.etPosition.setText("保安");
        form.etPeopleAmount.setText("0");
        tap(save);
        assertEquals("请输入正确的招聘人数", toast());
        form.etPeopleAmount.setText("5");
        tap(save);
        assertEquals("请选择学历要求", toast());
        // Every save stopped at a field check, so no job reached the server.
        assertEquals(0, post("/api/jobFair/getCompanyJobList", token, "jobFairId", 2).getAsJsonArray("data").size());
    }

    @Test
    public void refusedWithdrawKeepsTheRow() {
        String token = employer("13700000009", "龙泉汽车配件有限公司");
        // The job is posted straight to the server before login, so the list shows it on its first
        // load.
        post("/api/jobFair/addJobFairJob", token, "jobFairId", 2, "position", "质检员", "peopleAmount", 1,
                "education", "004002003", "salary", "004006003", "insurance", 0);
        logInEmployer("13700000009");
        JobFairCompanyJobListActivity jobs = ownJobs(2).get();
        View row = row(list(jobs), 0);
        // Withdrawn meanwhile from another session: the server refuses the second withdraw.
        int jobId = post("/api/jobFair/getCompanyJobList", token, "jobFairId", 2).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("jobId").getAsInt();
        post("/api/jobFair/deleteJob", token, "jobId", jobId);
        ErrorCatcher errors = new ErrorCatcher();
        EventBus.getDefault().register(errors);
        try {
            click(row.findViewById(R.id.item_jobfair_company_job_list_txt_delete));
            click(inDialog("确定"));
            // The refusal arrives as a BaseException posted on the event bus. Waiting for it means
            // the failed request has finished before the rows are counted.
            waitFor(() -> errors.error != null);
        } finally {
            // Unregistering in finally keeps this catcher off the shared default bus even when the
            // wait fails.
            EventBus.getDefault().unregister(errors);
        }
        // The row count stays at one and the success toast is absent, so the refused request left
        // the list as it was.
        assertEquals(1, rows(list(jobs)));
        assertNotEquals("撤销成功", toast());
    }

    /** Catches the errors the app's request callbacks post on the event bus. */
    public static class ErrorCatcher {
        /**
         * Volatile, so the waitFor loop sees a value set by whichever thread posts the event.
         */
        volatile BaseException error;

        @Subscribe
        public void onError(BaseException e) {
            error = e;
        }
    }
}
