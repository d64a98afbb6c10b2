/*
 * Tests how a job seeker reaches the expert service: from the personal main screen to the
 * expert-service home with its banner, shortcuts and list of seeded experts, and the keyword
 * search with its matched, empty and unmatched cases. Each test first registers and logs in a
 * fresh seeker, then builds or opens screens and checks the activity each click starts.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.news.NewsList3Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class PersonalHomeActivityTest extends ExpertTestBase {

    /** The home tab's expert-service shortcut opens the expert-service home with its banner, shortcuts and experts. */
    @Test
    public void expertServiceHomeShowsBannerShortcutsAndExperts() {
        newSeeker("13700000001", "赵小明");
        logInAs("13700000001");
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        // The shortcut lives in the home tab's fragment, so the test waits until that view exists
        // before clicking it.
        waitFor(() -> main.findViewById(R.id.personal_home_head_btn_expert_service) != null);
        click(main.findViewById(R.id.personal_home_head_btn_expert_service));
        PersonalHomeActivity home = open(PersonalHomeActivity.class);

        Banner banner = home.findViewById(R.id.expert_banner);
        // The banner's first child is its pager, and that pager has an adapter only once the
        // banner has been filled.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);

        // Each shortcut is checked by the activity class its click starts, except the 理论研究 row,
        // which is checked by its className extra.
        click(home.findViewById(R.id.iv_3_1));
        assertEquals(QzmtActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.iv_3_2));
        assertEquals(AppointActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.iv_3_4));
        assertEquals(ZypxActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.rl_4_1));
        assertEquals(NewsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.rl_4_2));
        assertEquals("理论研究", nextStarted().getStringExtra("className"));
        click(home.findViewById(R.id.iv_3_3));
        // The third shortcut starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // header + the three seeded experts
        RecyclerView list = awaitRows(home, R.id.rv_expert_personal_home, 4);
        // Position 0 is the header, so experts 1 to 3 sit at positions 1 to 3; the card at
        // position 3 opens the profile with userId 3.
        assertEquals("王建国", text(child(list, 1, R.id.tv_name)));
        assertEquals("工作单位：四川大学就业指导中心", text(child(list, 2, R.id.tv_workUnit)));
        click(child(list, 3, R.id.tv_name));
        assertEquals(3, open(ExpertDetailActivity.class).getIntent().getIntExtra("userId", 0));
    }

    /** A keyword searched from the home's search bar lists the matching experts only. */
    @Test
    public void searchListsMatchingExperts() {
        newSeeker("13700000002", "钱小红");
        logInAs("13700000002");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        EditText keywords = home.findViewById(R.id.et_expert_search_keywords);
        // The spaces around the keyword are trimmed before it is passed on as the sw extra.
        keywords.setText(" 面试 ");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpertSearchActivity search = open(ExpertSearchActivity.class);
        assertEquals("面试", search.getIntent().getStringExtra("sw"));

        // Only expert 2 matches. After settle the count must be exactly 1, which awaitRows alone
        // does not check because it accepts at least that many.
        RecyclerView list = awaitRows(search, R.id.rv_expert_search, 1);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李芳", text(child(list, 0, R.id.tv_name)));
        // The consult button on a result starts the chat with that expert's user id as toUserId.
        click(child(list, 0, R.id.tv_consult_btn));
        assertEquals(2, open(ChatWithExpertActivity.class).getIntent().getIntExtra("toUserId", 0));
    }

    /** An empty keyword is refused with a message; a keyword nobody matches says so. */
    @Test
    public void emptyOrUnmatchedKeyword() {
        newSeeker("13700000003", "孙小亮");
        logInAs("13700000003");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        EditText keywords = home.findViewById(R.id.et_expert_search_keywords);
        // Searching with an empty field shows the toast right away and starts no activity.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An unmatched keyword still opens the search screen, and its toast appears only after the
        // server's empty answer, hence the waitFor.
        keywords.setText("不存在的专家");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        open(ExpertSearchActivity.class);
        waitFor(() -> "暂无相关专家".equals(toast()));
    }
}
