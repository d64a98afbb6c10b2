/*
 * Logs in the standard seeker and checks the home tab. It expects a one-page banner, five shortcut
 * buttons that each start their own screen, and a job list holding only jobs of the seeker's
 * wanted position. Clicking a job opens its detail screen for the right job id.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.github.demono.adapter.InfinitePagerAdapter;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.expert.PersonalHomeActivity;
import com.oblevia.scggzp.ui.jobfair.JobFairListActivity;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;
import com.oblevia.scggzp.ui.personal.JobListNearbyActivity;
import com.oblevia.scggzp.ui.personal.JobListNewActivity;
import com.oblevia.scggzp.ui.personal.JobListRecommendActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.SeekerTestBase;

import org.junit.Test;

public class PersonalHomeFragmentTest extends SeekerTestBase {

    @Test
    public void homeShowsBannerShortcutsAndJobs() {
        PersonalMainActivity main = logInSeeker();
        // The seeker's ad (the employers' one is not for them) in the banner.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        // Only one banner page is expected. Per the comment above, the employers' ad must not
        // reach a seeker.
        assertEquals(1, ((InfinitePagerAdapter) banner.getAdapter()).getItemCount());

        int[] shortcuts = {R.id.personal_home_head_btn_tuijian, R.id.personal_home_head_btn_new,
                R.id.personal_home_head_btn_nearby, R.id.personal_home_head_btn_job_fair, R.id.personal_home_head_btn_expert_service};
        Class<?>[] screens = {JobListRecommendActivity.class, JobListNewActivity.class, JobListNearbyActivity.class,
                JobFairListActivity.class, PersonalHomeActivity.class};
        // The two arrays pair by index. Each click must start exactly the screen at the same
        // position, checked through the next started intent.
        for (int i = 0; i < shortcuts.length; i++) {
            click(main.findViewById(shortcuts[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // Jobs of the wanted position.
        RecyclerView list = main.findViewById(R.id.rv_personal_home);
        // ARCHITECT and JAVA both use position id 001001001, the position saved in the seeker's
        // preferences. ANDROID and TESTER use other ids and must not appear.
        assertRows(list, ARCHITECT, JAVA);
        clickRow(list, R.id.tv_positionName, JAVA);
        // The detail screen receives the job through its jobId extra. A default of 0 would mean no
        // id was passed.
        assertEquals(sJavaJobId, open(JobDetailActivity.class).getIntent().getIntExtra("jobId", 0));
    }
}
