/*
 * Drives the vocational-training flow end to end against the test server. A new job seeker logs in
 * and taps a tile on the expert-service home. The test checks the first row of the course list,
 * then opens that course and checks the detail fields and the HTML handed to its WebView.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.oblevia.scggzp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZypxActivityTest extends ExpertTestBase {

    /** 职业培训 from the expert-service home lists the courses; a course opens its detail with the content. */
    @Test
    public void trainingListAndDetail() {
        newSeeker("13700000041", "何小西");
        logInAs("13700000041");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_3_4));
        ZypxActivity trainings = open(ZypxActivity.class);
        RecyclerView list = awaitRows(trainings, R.id.rv_zypx_list, 3);
        assertEquals("电工职业技能培训", text(child(list, 0, R.id.tv_title)));
        assertEquals("26人报名", text(child(list, 0, R.id.tv_peopleAmout)));
        click(row(list, 0));

        ZypxDetailActivity detail = open(ZypxDetailActivity.class);
        waitFor(() -> "电工职业技能培训".equals(text(detail, R.id.tv_title)));
        assertEquals("40", text(detail, R.id.tv_classTotal));
        assertEquals("每周一至周五 19:00-21:00", text(detail, R.id.tv_classTime));
        assertEquals("26人报名", text(detail, R.id.tv_peopleAmout));
        // The course body is not read from the view tree: the WebView's shadow records the last
        // loadDataWithBaseURL call. The check only needs that HTML to contain the fragment, line
        // break included.
        String html = shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("电工基础、安全规范。<br>结业可参加职业技能鉴定。"));
    }
}
