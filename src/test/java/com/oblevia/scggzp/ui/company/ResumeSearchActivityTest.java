/*
 * Robolectric tests of the employer's résumé tab and of its keyword search. The tab lists two
 * seeded job seekers and narrows them through a filter panel. The panel's condition rows, the
 * region answer and the second page of wanted positions each change which seekers are listed. The
 * search screen starts ResumeListActivity with the keywords and keeps a history that a new
 * instance of the screen shows again. Helpers seed the data, read the history rows and type
 * keywords before pressing the search button.
 */
package com.oblevia.scggzp.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ResumeSearchActivityTest extends CompanyTestBase {

    /** Logs in an employer with two job seekers around and opens the résumé tab. */
    private static CompanyMainActivity resumeTab(String phone) {
        employer(phone, "找人科技");
        // The seekers' phones share the employer's first ten digits and end in 7 or 8, so each
        // test gets its own accounts; only the second seeker gets the extra arguments that the
        // filters below pick out.
        seeker(phone.substring(0, 10) + "7", "北京甲", "001001001");
        seeker(phone.substring(0, 10) + "8", "上海乙", "001003002", "004002005", "009001002");
        logIn(phone, PWD);
        CompanyMainActivity main = open(CompanyMainActivity.class);
        tab(main, 1);
        return main;
    }

    private static List<String> history(ResumeSearchActivity search) {
        RecyclerView list = search.findViewById(R.id.resume_search_rv_history);
        List<String> out = new ArrayList<>();
        // Collects the text of each history row in adapter order, which puts the newest entry
        // first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.item_search_history_txt_content)).getText().toString());
        }
        return out;
    }

    private static void search(ResumeSearchActivity search, String keywords) {
        ((EditText) search.findViewById(R.id.resume_search_et_keywords)).setText(keywords);
        TextView button = search.findViewById(R.id.resume_search_btn_cancel);
        // The same button reads 搜索 once keywords are typed and 取消 while the box is empty; this
        // helper needs the 搜索 state.
        assertEquals("搜索", button.getText().toString());
        click(button);
    }

    @Test
    public void browseResumesWithFilterPanel() {
        CompanyMainActivity main = resumeTab("13800000501");
        // The résumé tab is the fragment at index 1 of the main activity's adapter, and its root
        // view holds both the list and the filter panel.
        View tab = main.mAdapter.getItem(1).getView();
        PullRecycleView list = tab.findViewById(R.id.company_home_recycle_view);
        // With no filter both seekers are listed, the one created later first.
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("上海乙", "北京甲")));

        // 学历 本科 → only the seeker with that education.
        click(tab.findViewById(R.id.company_home_job_btn_add));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.company_home_job_rl_search).getVisibility());
        RecyclerView conditions = tab.findViewById(R.id.company_home_job_rv_condition);
        tapRow(conditions, 1);
        pickInSheet(4);
        assertEquals("本科", rowValue(conditions, 1));
        click(tab.findViewById(R.id.company_home_job_btn_ok));
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("上海乙")));

        // Cancel clears the filter.
        click(tab.findViewById(R.id.company_home_job_btn_add));
        click(tab.findViewById(R.id.company_home_job_btn_cancel));
        waitFor(() -> texts(list, R.id.item_resume_txt_name).size() == 2);
        // The condition row is emptied as well, not only the list refilled.
        assertEquals("", rowValue(conditions, 1));

        // The city comes back from the region picker through the main screen and filters at once.
        click(tab.findViewById(R.id.company_home_job_btn_add));
        tapRow(conditions, 4);
        // The region comes back with request code 3 to the main activity, which passes it on to
        // the tab; the row then shows province, city and district joined, as in 北京市北京市海淀区.
        answer(main, 3, haidian());
        assertEquals("北京市北京市海淀区", rowValue(conditions, 4));
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("北京甲")));
        click(tab.findViewById(R.id.company_home_job_btn_cancel));
        waitFor(() -> texts(list, R.id.item_resume_txt_name).size() == 2);

        // The second page of the panel ticks wanted positions.
        click(tab.findViewById(R.id.company_home_job_btn_add));
        click(tab.findViewById(R.id.company_home_job_rl_tab2));
        RecyclerView online = tab.findViewById(R.id.company_home_job_rv_online);
        assertEquals(View.VISIBLE, online.getVisibility());
        waitFor(() -> online.getAdapter() != null);
        // Row 1 of the wanted-positions list is ticked, and OK then leaves only the second seeker.
        click(row(online, 1));
        click(tab.findViewById(R.id.company_home_job_btn_ok));
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("上海乙")));
    }

    @Test
    public void searchByKeywordKeepsHistory() {
        CompanyMainActivity main = resumeTab("13800000601");
        View tab = main.mAdapter.getItem(1).getView();
        click(tab.findViewById(R.id.company_home_job_btn_search));
        ResumeSearchActivity search = open(ResumeSearchActivity.class);

        // The first search opens the result list and clears the keyword box, so the next search
        // starts from an empty box.
        search(search, "产品");
        ResumeListActivity found = open(ResumeListActivity.class);
        assertEquals("搜索简历", title(found));
        PullRecycleView list = found.findViewById(R.id.base_list_rv_list);
        waitFor(() -> texts(list, R.id.item_resume_txt_name).equals(Arrays.asList("上海乙")));
        assertEquals("", ((EditText) search.findViewById(R.id.resume_search_et_keywords)).getText().toString());

        search(search, "Java");
        // The keywords travel to the result screen in the search_keywords extra.
        assertEquals("Java", nextStarted().getStringExtra("search_keywords"));
        // History lists the newest entry first: 产品 was searched before Java.
        assertEquals(Arrays.asList("Java", "产品"), history(search));

        // The next visit shows the kept history.
        ResumeSearchActivity again = Robolectric.buildActivity(ResumeSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("Java", "产品"), history(again));
    }

    @Test
    public void historyEntriesAreDeletedAndEmptySearchLeaves() {
        // This test builds the search screen directly, with no résumé tab and no login.
        ResumeSearchActivity search = Robolectric.buildActivity(ResumeSearchActivity.class).setup().get();
        search(search, "销售");
        search(search, "客服");
        search(search, "会计");

        // The second row's delete button removes that entry alone, also from what is kept.
        RecyclerView list = search.findViewById(R.id.resume_search_rv_history);
        // After 销售, 客服 and 会计 are searched in that order, the list reads 会计, 客服, 销售; row 1 is
        // therefore 客服, and removing it leaves 会计, 销售.
        click(row(list, 1).findViewById(R.id.item_search_history_btn_del));
        assertEquals(Arrays.asList("会计", "销售"), history(search));
        ResumeSearchActivity again = Robolectric.buildActivity(ResumeSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("会计", "销售"), history(again));

        // Delete all empties it.
        click(row(list, 1).findViewById(R.id.item_search_history_btn_del_all));
        // A new instance must show no rows, so the kept history is emptied along with the list on
        // screen.
        assertEquals(0, Robolectric.buildActivity(ResumeSearchActivity.class).setup().get()
                .<RecyclerView>findViewById(R.id.resume_search_rv_history).getAdapter().getItemCount());

        // With no keywords the button reads 取消 and leaves without searching.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        TextView button = search.findViewById(R.id.resume_search_btn_cancel);
        assertEquals("取消", button.getText().toString());
        click(button);
        assertTrue(search.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
