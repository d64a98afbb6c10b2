/*
 * Checks the seeker's job detail screen against the seeded jobs. Each test logs a seeker in, opens
 * a job from the home list through openJob, and checks the loaded fields or what the screen's
 * buttons start. Shared text and targets are read from the intents the screen starts rather than
 * from the screens they open. The last test drives the failure paths instead: it deletes the job
 * on the server and then replaces the stored token.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.common.BaiDuMapActivity;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.personal.message.ChatJobActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JobDetailActivityTest extends SeekerTestBase {

    /**
     * Home activity from the latest login; tests return to its tabs after other screens have
     * opened on top of it.
     */
    private PersonalMainActivity main;

    /** Opens the job from the home tab's list. */
    private JobDetailActivity openJob(String title) {
        main = logInSeeker();
        RecyclerView list = main.findViewById(R.id.rv_personal_home);
        // The home list fills asynchronously, so the row is waited for first; clicking a title
        // that is not yet bound would find no row.
        waitFor(() -> texts(list, R.id.tv_positionName).contains(title));
        clickRow(list, R.id.tv_positionName, title);
        return open(JobDetailActivity.class);
    }

    @Test
    public void detailShowsTheJobAndSimilarJobsAndSharesIt() {
        JobDetailActivity detail = openJob(JAVA);
        // The detail fields are filled after a request, so waiting on the title makes the reads
        // below see the loaded job and not the layout's defaults.
        waitFor(() -> text(detail, R.id.tv_positionName).equals(JAVA));
        assertEquals("5000-8000/月", text(detail, R.id.tv_salary));
        assertEquals("成都市武侯区 | 1-3年 | 本科 | 全职", text(detail, R.id.tv_requirements));
        assertEquals("天府软件有限公司", text(detail, R.id.tv_companyName));
        assertEquals(JAVA + "岗位职责\n负责开发", text(detail, R.id.tv_desc));
        // Each benefit tag is a container whose first child holds the text; the tags are collected
        // in display order, so the assertion also checks their order.
        ViewGroup benefits = detail.findViewById(R.id.tfl_benefits);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < benefits.getChildCount(); i++) {
            tags.add(((TextView) ((ViewGroup) benefits.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("五险一金", "双休"), tags);

        RecyclerView similar = detail.findViewById(R.id.rv_job_simple_list);
        // The similar list is compared whole and in order: ARCHITECT comes first, and the job
        // being viewed appears in its own similar list.
        waitFor(() -> texts(similar, R.id.tv_positionName).equals(Arrays.asList(ARCHITECT, JAVA)));
        clickRow(similar, R.id.tv_positionName, ARCHITECT);
        JobDetailActivity other = open(JobDetailActivity.class);
        waitFor(() -> text(other, R.id.tv_positionName).equals(ARCHITECT));
        // Back on the first job, sharing sends that job, not the similar one opened since.
        click(detail.findViewById(R.id.base_title_bar_btn_right));
        // The share button starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The expected share text is: the title, then the salary range in full-width brackets,
        // then the requirements line, then the benefits joined by a full-width comma; it ends with
        // the detail URL for this job's id.
        assertTrue(shared, shared.startsWith(JAVA + "（5000-8000）\n成都市武侯区 | 1-3年 | 本科 | 全职\n五险一金，双休\n"));
        assertTrue(shared, shared.endsWith("/job/detail.do?id=" + sJavaJobId));
    }

    @Test
    public void favouriteAndApplyShowInTheMineLists() {
        JobDetailActivity detail = openJob(JAVA);
        waitFor(() -> text(detail, R.id.tv_positionName).equals(JAVA));
        later();
        click(detail.findViewById(R.id.rl_favorites));
        // Each toast is waited for by its exact text, so the next press only happens after the
        // previous request has answered.
        waitFor(() -> "收藏成功".equals(toast()));
        later();
        click(detail.findViewById(R.id.rl_applyJob));
        waitFor(() -> "简历投递成功".equals(toast()));
        // The server takes one application a job: the second is refused.
        later();
        click(detail.findViewById(R.id.rl_applyJob));
        waitFor(() -> "简历投递失败".equals(toast()));

        // Child 3 of the bottom tab bar is the tab that holds the favourites and applied-jobs
        // entries.
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(3));
        click(main.findViewById(R.id.ll_favorites));
        JobListFavoritesActivity favourites = open(JobListFavoritesActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_job_list_favorites);
        assertRows(list, JAVA);
        clickRow(list, R.id.tv_positionName, JAVA);
        // The favourites row starts the detail screen with the id under "jobId"; if the extra is
        // missing, 0 is read, which cannot equal sJavaJobId.
        assertEquals(sJavaJobId, nextStarted().getIntExtra("jobId", 0));

        click(main.findViewById(R.id.ll_applyJob));
        JobListApplyActivity applied = open(JobListApplyActivity.class);
        assertRows(applied.findViewById(R.id.rv_job_list_apply), JAVA);
    }

    @Test
    public void companyMapAndChat() {
        JobDetailActivity detail = openJob(JAVA);
        waitFor(() -> text(detail, R.id.tv_positionName).equals(JAVA));

        click(detail.findViewById(R.id.rl_5));
        CompanyInfoActivity company = open(CompanyInfoActivity.class);
        waitFor(() -> text(company, R.id.company_detail_txt_name).equals("天府软件有限公司"));
        LinearLayout jobs = company.findViewById(R.id.company_detail_ll_jobs);
        // The company page loads its job list asynchronously; three rows is the number of jobs the
        // seeded company has.
        waitFor(() -> jobs.getChildCount() == 3);

        click(detail.findViewById(R.id.rl_12));
        // The map screen receives the address and both coordinates as string extras, so they are
        // compared as text.
        Intent map = open(BaiDuMapActivity.class).getIntent();
        assertEquals("成都市高新区天府大道", map.getStringExtra("address"));
        assertEquals("30.645", map.getStringExtra("latitude"));
        assertEquals("104.045", map.getStringExtra("longitude"));

        click(detail.findViewById(R.id.rl_onlineChat));
        ChatJobActivity chat = open(ChatJobActivity.class);
        assertEquals(sJavaJobId, chat.getIntent().getIntExtra("jobId", 0));
        // The chat title becomes the company's name only once the chat has loaded.
        waitFor(() -> text(chat, R.id.base_title_bar_txt_title).equals("天府软件有限公司"));
    }

    @Test
    public void goneJobAndLapsedLoginAreHandled() {
        main = logInSeeker();
        RecyclerView list = main.findViewById(R.id.rv_personal_home);
        waitFor(() -> texts(list, R.id.tv_positionName).contains(JAVA));
        // The employer takes the job down while it is still listed.
        post("/api/company/deleteJob", token("13700000001", PWD), "id", sJavaJobId);
        clickRow(list, R.id.tv_positionName, JAVA);
        open(JobDetailActivity.class);
        // After the job is removed, opening its detail only produces this toast.
        waitFor(() -> "数据加载失败".equals(toast()));

        // With a token the server no longer knows, the detail sends the seeker to log in again.
        main.getSharedPreferences(CompilationConfig.SP_USER, 0).edit()
                .putString(CompilationConfig.SP_KEY_USER_TOKEN, "lapsed").commit();
        // This id is not the removed job's, so the login page checked below comes from the
        // replaced token and not from the missing job.
        Intent intent = new Intent(main, JobDetailActivity.class).putExtra("jobId", sJavaJobId + 1);
        // Built directly instead of through a list click; setup() takes the activity through
        // create, start and resume, which issues the detail request.
        org.robolectric.Robolectric.buildActivity(JobDetailActivity.class, intent).setup();
        open(LoginActivity.class);
        // The toast is read right after the login screen opens, without waiting.
        assertEquals("登录已失效，请重新登录", toast());
    }
}
