/*
 * Drives job search from the second home tab. Keywords are set in the field and submitted with the
 * keyboard's search action, and the result rows are compared in order. The history of past
 * keywords is checked across separate openings of the screen: its order, tapping an entry,
 * clear-all, and that an empty keyword is refused without being kept.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.oblevia.scggzp.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JobSearchActivityTest extends SeekerTestBase {

    /**
     * The field is clicked on every opening because that click is what shows the history panel in
     * these tests.
     */
    private static JobSearchActivity openSearch(PersonalMainActivity main) {
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(1));
        click(main.findViewById(R.id.iv_job_home_title_bar_search));
        JobSearchActivity search = open(JobSearchActivity.class);
        click(search.findViewById(R.id.et_search_keywords));
        return search;
    }

    private static void search(JobSearchActivity search, String keywords) {
        EditText field = search.findViewById(R.id.et_search_keywords);
        field.setText(keywords);
        // Plays the keyboard's search key; idle() then runs the queued main-thread work so the
        // results are bound before any assertion.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void searchByKeywordWithHistory() {
        PersonalMainActivity main = logInSeeker();
        JobSearchActivity search = openSearch(main);
        search(search, "Java");
        RecyclerView results = search.findViewById(R.id.rv_job_search_result);
        assertRows(results, ARCHITECT, JAVA);
        // The right button closes the screen, so the next openSearch starts a fresh instance that
        // must read the history back.
        click(search.findViewById(R.id.tv_search_right_btn));
        assertTrue(search.isFinishing());

        // The next search screen offers the keyword again; tapping it searches again.
        search = openSearch(main);
        // Kept as a field: the same RecyclerView is read again after the later searches and after
        // clearing.
        RecyclerView history = search.findViewById(R.id.rv_job_search_history_list);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_job_search_history).getVisibility());
        assertEquals(Collections.singletonList("Java"), texts(history, R.id.tv_title));
        search(search, "测试");
        // Tapping a history row searches again with its text, replacing the 测试 results with the
        // Java ones.
        clickRow(history, R.id.tv_title, "Java");
        assertRows(search.findViewById(R.id.rv_job_search_result), ARCHITECT, JAVA);

        click(search.findViewById(R.id.et_search_keywords));
        // Newest first: 测试 is ahead of Java even though Java was just used from the history, so
        // tapping an entry does not move it up.
        assertEquals(Arrays.asList("测试", "Java"), texts(history, R.id.tv_title));
        click(search.findViewById(R.id.tv_history_clear_all));
        // Clearing hides the panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.rl_job_search_history).getVisibility());
        click(search.findViewById(R.id.et_search_keywords));
        assertEquals(Collections.emptyList(), texts(history, R.id.tv_title));
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        JobSearchActivity search = openSearch(logInSeeker());
        search(search, "");
        assertEquals("搜索职位不能为空", toast());
        click(search.findViewById(R.id.et_search_keywords));
        // The panel stays hidden, so the refused empty keyword never became a history entry.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.rl_job_search_history).getVisibility());
    }
}
