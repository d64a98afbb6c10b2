/*
 * Walks an employer through the job fair screens in one run. It goes from the company home to the
 * fair list, today's fair in the list header, a banner, a fair's detail, the companies at that
 * fair and one company's jobs. A booth job posted straight to the server before login is what
 * makes this employer appear in the company list with one job and three people.
 */
package com.oblevia.scggzp.ui.jobfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import org.junit.Test;

public class JobFairListActivityTest extends FairTestBase {

    @Test
    public void browseFairsWithTodaysFairBannerDetailCompaniesAndJobs() {
        String token = employer("13700000001", "蓉城机械有限公司");
        post("/api/jobFair/addJobFairJob", token, "jobFairId", 2, "position", "数控车工", "peopleAmount", 3,
                "education", "004002004", "salary", "004006004", "insurance", 1);
        logIn("13700000001", "123456");
        CompanyMainActivity main = open(CompanyMainActivity.class);
        click(main.findViewById(R.id.company_home_head_btn_job_fair));
        JobFairListActivity fairs = open(JobFairListActivity.class);

        // The list of all fairs, and today's fair in the header.
        RecyclerView list = ((PullRecycleView) fairs.findViewById(R.id.jobfair_list)).getRecyclerView();
        // row() waits until position 2 is a data row rather than the header or footer, and lays
        // the list out so its view holder exists.
        assertEquals("民营企业招聘周", text(row(list, 2), R.id.item_jobfair_list_txt_name));
        View header = fairs.getWindow().getDecorView();
        waitFor(() -> text(header, R.id.jobfair_txt_name).length() > 0);
        assertEquals("本次招聘会面向全市求职者，现场提供岗位咨询与政策宣传。", text(header, R.id.jobfair_txt_name));
        click(fairs.findViewById(R.id.jobfair_btn_company_list));
        // This button starts the company list for today's fair; only the intent's job_fair_id
        // extra is checked, and the screen is not opened.
        assertEquals(1, nextStarted().getIntExtra("job_fair_id", 0));
        click(fairs.findViewById(R.id.jobfair_btn_detail));
        JobFairDetailActivity today = open(JobFairDetailActivity.class);
        waitFor(() -> text(today.getWindow().getDecorView(), R.id.jobfair_tv_info).contains("成都市人力资源和社会保障局"));

        // A banner holds the id of its fair.
        ViewGroup banner = fairs.findViewById(R.id.jobfair_head_banner);
        // The tag-0 page and a page count above one both depend on the banner data having loaded,
        // so clicking earlier would find nothing to click.
        waitFor(() -> banner.findViewWithTag(0) != null && ((android.support.v4.view.ViewPager) banner).getAdapter().getCount() > 1);
        click(banner.findViewWithTag(0));
        // The banner leads to fair 2 while the header's buttons lead to fair 1, so the two entry
        // points are told apart.
        assertEquals(2, nextStarted().getIntExtra("job_fair_id", 0));

        // A row opens its fair; from there the companies at it and one company's jobs.
        click(row(list, 1));
        JobFairDetailActivity detail = open(JobFairDetailActivity.class);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.jobfair_tv_info).contains("四川大学"));
        click(detail.findViewById(R.id.jobfair_btn_company_list));
        JobFairCompanyListActivity companies = open(JobFairCompanyListActivity.class);
        View company = row(((PullRecycleView) companies.findViewById(R.id.jobfair_company_list)).getRecyclerView(), 0);
        assertEquals("蓉城机械有限公司", text(company, R.id.item_jobfair_company_list_txt_companyName));
        // One job with three people is exactly the booth job posted at the start of the test.
        assertEquals("招聘职位：1个    招聘人数：3人", text(company, R.id.item_jobfair_company_list_txt_desc3));
        click(company);
        JobFairCompanyJobListActivity jobs = open(JobFairCompanyJobListActivity.class);
        View job = row(((PullRecycleView) jobs.findViewById(R.id.jobfair_company_job_list)).getRecyclerView(), 0);
        assertEquals("数控车工", text(job, R.id.item_jobfair_company_job_list_txt_position));
        // Only a substring is checked, since the same line also carries the people count.
        assertTrue(text(job, R.id.item_jobfair_company_job_list_txt_desc1).contains("学历要求：大专"));
    }
}
