/*
 * Tests the interview screen's list of experts and the expert profile it leads to, then a profile
 * opened directly by user id, both without a district and without any id.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblevia.scggzp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QzmtActivityTest extends ExpertTestBase {

    /** 求职面谈 lists the experts; a card opens the expert's profile, whose button opens the chat. */
    @Test
    public void interviewListOpensExpertProfile() {
        newSeeker("13700000011", "周小华");
        logInAs("13700000011");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_3_1));
        QzmtActivity qzmt = open(QzmtActivity.class);
        // The three seeded experts are listed, with expert 1 first, showing 12 consultations.
        RecyclerView list = awaitRows(qzmt, R.id.rv_expert_qzmt, 3);
        assertEquals("咨询次数：12次", text(child(list, 0, R.id.tv_consultTimes)));
        // Tapping the first card's intro opens expert 1's profile. That profile shows the work
        // unit, city, district, a two-line intro and two category tags.
        click(child(list, 0, R.id.tv_intro));

        ExpertDetailActivity detail = open(ExpertDetailActivity.class);
        waitFor(() -> "王建国".equals(text(detail, R.id.tv_name)));
        assertEquals("工作单位：成都市就业服务管理局", text(detail, R.id.tv_workUnit));
        assertEquals("成都市", text(detail, R.id.tv_city));
        assertEquals("锦江区", text(detail, R.id.tv_district));
        assertEquals("擅长领域：从事就业指导工作十五年。\n擅长职业规划与简历诊断。", text(detail, R.id.tv_intro));
        assertEquals(2, ((TagFlowLayout) detail.findViewById(R.id.tfl_category)).getChildCount());
        // The profile's consult button opens the chat with toUserId 1.
        click(detail.findViewById(R.id.tv_consult_btn));
        assertEquals(1, open(ChatWithExpertActivity.class).getIntent().getIntExtra("toUserId", 0));
    }

    /** An expert without a district shows the city alone; a profile opened without a user id asks nothing and says so. */
    @Test
    public void profileLocationFallbackAndMissingId() {
        newSeeker("13700000012", "吴小芳");
        logInAs("13700000012");
        // Expert 3 has no district, so the profile shows only the city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class).putExtra("userId", 3);
        ExpertDetailActivity detail = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        waitFor(() -> "张伟".equals(text(detail, R.id.tv_name)));
        assertEquals("绵阳市", text(detail, R.id.tv_city));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_district).getVisibility());

        // Without a userId extra, the data-error toast is already showing once setup returns, with
        // no waiting.
        Robolectric.buildActivity(ExpertDetailActivity.class).setup();
        assertEquals("数据异常，请稍后再试", toast());
    }
}
