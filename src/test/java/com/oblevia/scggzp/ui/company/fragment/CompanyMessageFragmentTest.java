/*
 * A single Robolectric test of the employer's message tab. It seeds, through the server, a seeker
 * who views two jobs, sends the employer one message and is favourited by the employer. It then
 * opens tab 2 of the main screen and checks the counts, the search types started by the two
 * summary rows, and the three lists of the 互动 page.
 */
package com.oblevia.scggzp.ui.company.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.ui.company.ResumeListActivity;
import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import org.junit.Test;

public class CompanyMessageFragmentTest extends MsgTestBase {

    @Test
    public void employerMessageTabShowsCountsAndInteractions() {
        String boss = employer("13700000007", "蓉城科技");
        int jobId = job(boss, "Android开发工程师");
        String seeker = seeker("13800000007", "李明");
        int seekerId = userId("13800000007");
        int bossId = userId("13700000007");
        post("/api/personal/addJobLook", seeker, "jobId", jobId);
        post("/api/personal/addJobLook", seeker, "jobId", job(boss, "测试工程师"));
        say(seeker, bossId, "您好，我对贵公司的职位感兴趣");
        post("/api/company/addResumeFavorite", boss, "personalId", seekerId);

        logIn("13700000007", PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);
        View screen = main.getWindow().getDecorView();
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(2));
        // The tab fills from the server asynchronously, so the test waits for the chat summary
        // text before reading any count.
        waitFor(() -> shows(screen, "1位求职者与我沟通"));
        assertEquals("1", text(screen, R.id.msg_chat_txt_comm_count));
        assertEquals("1", text(screen, R.id.msg_chat_txt_look_count));
        assertTrue(shows(screen, "共有1个职位被求职者查看"));
        click(main.findViewById(R.id.msg_chat_ll_look));
        Intent looked = nextStarted();
        assertEquals(ResumeListActivity.class.getName(), looked.getComponent().getClassName());
        // Both summary rows open ResumeListActivity and differ only by search_type: 4 for job
        // viewers and 5 for chats.
        assertEquals(4, looked.getIntExtra("search_type", 0));
        click(main.findViewById(R.id.msg_chat_ll_comm));
        assertEquals(5, nextStarted().getIntExtra("search_type", 0));

        // 互动: favourite résumés, the job seekers who viewed my jobs, the newest résumés.
        click(((ViewGroup) main.findViewById(R.id.company_msg_tab_head)).getChildAt(1));
        PullRecycleView favourites = main.findViewById(R.id.msg_comm_recycle_view_favorite);
        // Each of the three 互动 lists loads separately and is awaited after its tab is clicked; the
        // seeded seeker must appear in all three.
        waitFor(() -> shows(favourites, "李明"));
        click(main.findViewById(R.id.msg_comm_rl_tab2));
        PullRecycleView viewers = main.findViewById(R.id.msg_comm_recycle_view_looked);
        waitFor(() -> shows(viewers, "李明"));
        click(main.findViewById(R.id.msg_comm_rl_tab3));
        PullRecycleView newest = main.findViewById(R.id.msg_comm_recycle_view_newest);
        waitFor(() -> shows(newest, "李明"));
        // The first row of the newest list opens the résumé, keyed by the seeker's id passed as a
        // long extra.
        click(newest.getRecyclerView().getChildAt(0));
        Intent resume = nextStarted();
        assertEquals(ResumeInfoActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(seekerId, resume.getLongExtra("resume_user_id", 0));
    }
}
