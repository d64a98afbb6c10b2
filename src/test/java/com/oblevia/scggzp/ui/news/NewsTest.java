/*
 * Checks the news screens reached from the expert-service home and from the job seeker's mine tab.
 * These are the policy lists with their sub-category tags, the research list, notices, the about
 * page, and a detail whose news id the server does not know. Most tests open a list, wait for its
 * rows, open the first row's detail and check the title bar. The title bar text changes with where
 * the detail was opened from.
 */
package com.oblevia.scggzp.ui.news;

import static com.oblevia.scggzp.ui.common.Screen.clickRow;
import static com.oblevia.scggzp.ui.common.Screen.rows;
import static com.oblevia.scggzp.ui.common.Screen.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.ui.expert.PersonalHomeActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsTest extends AppTestBase {

    /** A job seeker's main screen on its mine tab. */
    private static PersonalMainActivity mineTab() {
        // Registers as a job seeker, type 1, and logs in; the main screen is then built directly
        // and its pager turned to index 3.
        register("13800000011", "123456", 1);
        logIn("13800000011", "123456");
        nextStarted();
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.activity_main_tab_view_pager)).setCurrentItem(3);
        idle();
        return main;
    }

    @Test
    public void policiesFromExpertServiceHome() {
        // The expert-service home is built with no login at all, and the policy list still loads.
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.rl_4_1));
        NewsListActivity list = open(NewsListActivity.class);
        // Waiting for exactly two rows, not just any rows, pins the list to this category's data
        // before the first row is clicked.
        waitFor(() -> rows(list, R.id.rv_news_list).size() == 2);
        assertEquals("就业政策", title(list));
        clickRow(list, R.id.rv_news_list, 0);
        NewsDetailActivity detail = open(NewsDetailActivity.class);
        waitFor(() -> "就业见习补贴申领办法".equals(text(detail, R.id.tv_title)));
        assertEquals("就业政策", title(detail));
        // The body reaches the WebView through loadDataWithBaseURL, which the shadow records, so a
        // substring of that HTML is enough.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_news_content)).getLastLoadDataWithBaseURL().data.contains("见习补贴"));

        // The sub-category tags open their own list in place of this one.
        ViewGroup tags = list.findViewById(R.id.tfl_menu_policy);
        // Once the three tags exist, the one at index 1 starts a new list and finishes this one,
        // so the list is replaced rather than stacked.
        waitFor(() -> tags.getChildCount() == 3);
        click(tags.getChildAt(1));
        assertTrue(list.isFinishing());
        NewsListActivity other = open(NewsListActivity.class);
        assertEquals("创业政策", title(other));
        waitFor(() -> rows(other, R.id.rv_news_list).size() == 1);
    }

    @Test
    public void researchFromExpertServiceHome() {
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.rl_4_2));
        NewsList3Activity list = open(NewsList3Activity.class);
        assertEquals("理论研究", title(list));
        // Only a non-empty list is required here, so the exact research items can change without
        // breaking the test.
        waitFor(() -> rows(list, R.id.rv_news_list).size() > 0);
        clickRow(list, R.id.rv_news_list, 0);
        NewsDetailActivity detail = open(NewsDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("理论研究", title(detail));
    }

    @Test
    public void noticesFromMineTab() {
        PersonalMainActivity main = mineTab();
        click(main.findViewById(R.id.rl_message));
        NewsList2Activity list = open(NewsList2Activity.class);
        assertEquals("消息", title(list));
        // Two notices are expected, and the first one's detail carries the title checked below.
        waitFor(() -> rows(list, R.id.rv_news_list2).size() == 2);
        clickRow(list, R.id.rv_news_list2, 0);
        NewsDetailActivity detail = open(NewsDetailActivity.class);
        waitFor(() -> "招聘会报名已开启".equals(text(detail, R.id.tv_title)));
        assertEquals("消息详情", title(detail));
    }

    @Test
    public void aboutUsFromMineTab() {
        PersonalMainActivity main = mineTab();
        click(main.findViewById(R.id.rl_about));
        NewsDetailUrlActivity page = open(NewsDetailUrlActivity.class);
        assertEquals("关于我们", title(page));
        // The about page loads a URL rather than HTML data, so the shadow's last loaded URL is
        // compared with the constant.
        assertEquals(ApiUrl.Html_AboutUs, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void missingNewsShowsLoadFailure() {
        // The server holds no news item with id 999, so the detail's request fails and shows the
        // failure toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", 999);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        String failure = detail.getString(R.string.default_loading_failure);
        waitFor(() -> failure.equals(toast()));
        // After the failure the title stays empty and the title bar keeps its default text.
        assertEquals("", text(detail, R.id.tv_title));
        assertEquals("详细信息", title(detail));
    }
}
