/*
 * Covers the three job lists opened from the home tab's shortcuts: recommended, newest and nearby.
 * Rows are compared in order with the seeded job titles. Then the ConnectivityManager shadow
 * reports no active network, and the tests check that a refresh or a range change keeps the rows
 * already shown.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The job lists the home tab's shortcuts open (the favourite and applied ones: JobDetailActivityTest). */
public class JobListActivityTest extends SeekerTestBase {

    @Test
    public void recommendedAndNewest() {
        PersonalMainActivity main = logInSeeker();
        click(main.findViewById(R.id.personal_home_head_btn_tuijian));
        // Recommended: jobs in the category of the wanted position.
        JobListRecommendActivity recommended = open(JobListRecommendActivity.class);
        // TESTER is absent here, because it is outside the wanted position's category.
        assertRows(recommended.findViewById(R.id.rv_job_list_recommend), ARCHITECT, ANDROID, JAVA);

        click(main.findViewById(R.id.personal_home_head_btn_new));
        JobListNewActivity newest = open(JobListNewActivity.class);
        // The newest list has all four seeded jobs, including TESTER, which the recommended list
        // leaves out.
        assertRows(newest.findViewById(R.id.rv_job_list_new), TESTER, ARCHITECT, ANDROID, JAVA);

        // Offline, a pull to refresh keeps the rows, and a tap on one still opens its job.
        shadowOf((ConnectivityManager) newest.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RefreshLayout) newest.findViewById(R.id.refreshLayout)).autoRefresh();
        // The main looper clock is advanced by 2 s so the timed refresh work runs to its end
        // before the rows are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        clickRow(newest.findViewById(R.id.rv_job_list_new), R.id.tv_positionName, TESTER);
        Intent detail = nextStarted();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only a positive id is required here, not a particular job's id.
        assertTrue(detail.getIntExtra("jobId", 0) > 0);
    }

    @Test
    public void nearbyWithinTheChosenRange() {
        PersonalMainActivity main = logInSeeker();
        click(main.findViewById(R.id.personal_home_head_btn_nearby));
        JobListNearbyActivity nearby = open(JobListNearbyActivity.class);
        // 10 km by default, nearest first.
        assertRows(nearby.findViewById(R.id.rv_job_list_nearby), JAVA, ARCHITECT);

        // The title bar's right button both opens the range dialog and shows the chosen range as
        // its text.
        TextView range = nearby.findViewById(R.id.base_title_bar_btn_right);
        click(range);
        // Item 0 of the range list is 3 km, as the button text checked next shows.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        assertEquals("3公里", range.getText().toString());
        // Narrowing to 3 km drops ARCHITECT and leaves JAVA.
        assertRows(nearby.findViewById(R.id.rv_job_list_nearby), JAVA);

        // Offline, another range keeps the rows and says why.
        shadowOf((ConnectivityManager) nearby.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(range);
        // Item 3 is a different range; with no network, the list still shows the 3 km rows.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 3, 3);
        assertRows(nearby.findViewById(R.id.rv_job_list_nearby), JAVA);
        assertEquals("网络不可用，请检查网络设置", toast());
    }
}
