/*
 * Robolectric tests of editing a résumé's basic information. ownResume sets up a complete seeker,
 * opens ResumeInfoActivity from the mine tab and waits for the name. Each test then opens child
 * screens, saves, and uses back to pass each result up one level. The first test rewrites the
 * self-review, then changes the preferred position, and checks that the résumé title follows the
 * position while the self-review is kept. The second test checks the refusal toasts for a short
 * self-review and for an empty title, and that the server title stays the same.
 */
package com.oblevia.scggzp.ui.personal.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.ProfileTestBase;
import com.oblevia.scggzp.ui.personal.ResumeContentEditActivity;

import org.junit.Test;

public class ResumeBasicInfoActivityTest extends ProfileTestBase {

    /** The seeker's own résumé, opened from the "mine" tab, and its 简历基本信息 editor. */
    private static ResumeInfoActivity ownResume(String phone) {
        completeSeeker(phone, "周七");
        PersonalMainActivity main = logInToMain(phone);
        click(mine(main, R.id.tv_completeRateBtn));
        ResumeInfoActivity resume = open(ResumeInfoActivity.class);
        // The résumé loads asynchronously, so the name is polled before the screen is returned.
        waitFor(() -> "周七".equals(resume.tvName.getText().toString()));
        return resume;
    }

    @Test
    public void seekerRewritesTheSelfReview() {
        ResumeInfoActivity resume = ownResume("13800000401");
        tap(resume, R.id.tv_edit_resumeBasicInfo);
        ResumeBasicInfoActivity basic = child(ResumeBasicInfoActivity.class);
        waitFor(() -> text(basic, R.id.tv_resume_selfReview_value).startsWith("认真负责"));
        assertEquals("Java开发工程师", text(basic, R.id.tv_resume_title_value));

        tap(basic, R.id.rl_resume_selfReview);
        ResumeContentEditActivity edit = child(ResumeContentEditActivity.class);
        assertEquals("认真负责，善于沟通，三年Java开发经验。", text(edit, R.id.et_resume_content));
        type(edit, R.id.et_resume_content, "五年Java后台开发经验，带过三人小组。");
        save(edit);
        // Results go up one level at a time, from the editor to basic info and then from basic
        // info to the résumé, so each parent holds the child's value before its own save.
        back(basic, edit);
        save(basic);
        back(resume, basic);

        waitFor(() -> resume.tvResumeBasicInfoSelReview.getText().toString().equals("五年Java后台开发经验，带过三人小组。"));

        // A later change of the preferences renames the résumé and keeps the new self-review.
        tap(resume, R.id.tv_edit_preferences);
        ResumePreferencesActivity preferences = child(ResumePreferencesActivity.class);
        waitFor(() -> "5000-8000".equals(text(preferences, R.id.tv_resume_preferences_salary_value)));
        tap(preferences, R.id.rl_resume_preferences_position);
        // Answers the position picker with a third-level title and module number, as a picked
        // position would be returned.
        answer(preferences, 1, new Intent().putExtra("thirdTitle", "前端开发工程师").putExtra("thirdModuleNo", "001001003"));
        save(preferences);
        back(resume, preferences);
        waitFor(() -> "前端开发工程师".equals(resume.tvPreferencesPosition.getText().toString()));
        // The server title is polled because the save may still be in flight after the screen has
        // updated.
        waitFor(() -> "前端开发工程师".equals(resumeOf("13800000401").getAsJsonObject("resume").get("title").getAsString()));
        assertEquals("五年Java后台开发经验，带过三人小组。",
                resumeOf("13800000401").getAsJsonObject("resume").get("selfReview").getAsString());
    }

    @Test
    public void emptyTitleOrShortSelfReviewIsRefused() {
        ResumeInfoActivity resume = ownResume("13800000402");
        tap(resume, R.id.tv_edit_resumeBasicInfo);
        ResumeBasicInfoActivity basic = child(ResumeBasicInfoActivity.class);
        waitFor(() -> !text(basic, R.id.tv_resume_selfReview_value).isEmpty());

        tap(basic, R.id.rl_resume_selfReview);
        ResumeContentEditActivity edit = child(ResumeContentEditActivity.class);
        // Three characters is below the self-review minimum, so the editor refuses to save and
        // stays open.
        type(edit, R.id.et_resume_content, "太短了");
        save(edit);
        assertEquals("自我评价最少10个字", toast());
        assertFalse(edit.isFinishing());

        // The basic-info screen is still open under the editor, and its title field is cleared
        // directly.
        type(basic, R.id.tv_resume_title_value, "");
        save(basic);
        assertEquals("简历名称不能为空", toast());
        assertFalse(basic.isFinishing());
        // The server still has the old title, so neither refused save reached it.
        assertEquals("Java开发工程师", resumeOf("13800000402").getAsJsonObject("resume").get("title").getAsString());
    }
}
