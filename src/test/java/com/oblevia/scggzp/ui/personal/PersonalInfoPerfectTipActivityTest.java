/*
 * Follows the seeker's profile wizard end to end. A new account goes from the tip page through
 * personal info, résumé basics, preferences and education, skips work and trainings, and reaches
 * the home page; the stored résumé is then read back through resumeOf. The second test seeds
 * sections through the API instead. It checks that the tip page resumes at the first missing
 * section with its completeness percentage, and that skips still count at later logins. Screens
 * that answer for a result are stood in for with answer, child and back.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.resume.ResumeBasicInfoActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PersonalInfoPerfectTipActivityTest extends ProfileTestBase {

    /** A picture on disk, as the photo picker hands back. */
    private static String pictureFile() throws Exception {
        // The photo picker hands back a path, so a real 60×60 PNG is written for the upload to
        // read; deleteOnExit removes it when the JVM exits.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void newSeekerIsLedThroughTheProfileToTheHomePage() throws Exception {
        register("13800000101", PASSWORD, 1);
        logIn("13800000101", PASSWORD);

        PersonalInfoPerfectTipActivity tip = open(PersonalInfoPerfectTipActivity.class);
        // A new account's tip button reads 完善资料.
        assertEquals("完善资料", tip.btnJqrNext.getText().toString());
        tap(tip.btnJqrNext);

        // 1. personal info, with the region, address and photo pickers
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        type(info, R.id.et_personal_name_value, "张三");
        tap(info, R.id.rl_personal_gender);
        pick(0);
        tap(info, R.id.rl_personal_education);
        pick(4);
        tap(info, R.id.rl_personal_workExperience);
        pick(3);
        tap(info, R.id.rl_personal_residence);
        // Each picker is answered with its own result code: 3 for the residence, 4 for the address
        // and 1 for the photo.
        answer(info, 3, chengduJinjiang());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PersonalInfoActivity.needPermissions);
        tap(info, R.id.rl_personal_address);
        answer(info, 4, new Intent().putExtra("address", "锦江区红星路一段1号")
                .putExtra("latitude", "30.66").putExtra("longitude", "104.08"));
        tap(info, R.id.iv_personal_profilePicture_value);
        answer(info, 1, new Intent().putExtra("pictureFile", pictureFile()));
        // The residence shows the province, city and district titles from the picker's answer,
        // joined into one string.
        assertEquals("四川省成都市锦江区", text(info, R.id.tv_personal_residence_value));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's loading dialog
        save(info);

        // 2. résumé title and self-review
        ResumeBasicInfoActivity basic = open(ResumeBasicInfoActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the résumé is loaded
        type(basic, R.id.tv_resume_title_value, "Java开发");
        tap(basic, R.id.rl_resume_selfReview);
        // Opens the content editor the self-review row started, saves the text there and passes it
        // back to the basics screen.
        writeContent(basic, "踏实肯干，熟悉Java与Android开发。");
        save(basic);

        // 3. job preferences
        ResumePreferencesActivity preferences = open(ResumePreferencesActivity.class);
        tap(preferences, R.id.rl_resume_preferences_industry);
        pick(0);
        tap(preferences, R.id.rl_resume_preferences_position);
        // The position picker's answer carries thirdTitle, and that title is the résumé title the
        // server holds at the end.
        answer(preferences, 1, new Intent().putExtra("thirdTitle", "Java开发工程师").putExtra("thirdModuleNo", "001001001"));
        tap(preferences, R.id.rl_resume_preferences_salaryType);
        pick(1);
        tap(preferences, R.id.rl_resume_preferences_salary);
        pick(3);
        tap(preferences, R.id.rl_resume_preferences_location);
        answer(preferences, 2, chengduJinjiang());
        tap(preferences, R.id.rl_resume_preferences_positionType);
        pick(0);
        tap(preferences, R.id.rl_resume_preferences_currentStatus);
        pick(0);
        tap(preferences, R.id.rl_resume_preferences_dutyTime);
        pick(0);
        save(preferences);

        // 4. education
        ResumeEducationActivity education = open(ResumeEducationActivity.class);
        tap(education, R.id.tv_add);
        // child() builds the add screen from the intent that education just started, after
        // checking that its class matches.
        ResumeEducationAddActivity add = child(ResumeEducationAddActivity.class);
        type(add, R.id.actv_school_value, "四川大学");
        type(add, R.id.actv_major_value, "软件工程");
        tap(add, R.id.rl_degree);
        pick(4);
        tap(add, R.id.rl_startTime);
        date(2012, 9, 1);
        tap(add, R.id.rl_endTime);
        date(2016, 6, 30);
        save(add);
        // The add screen only finishes after its save; back() then passes its result to the
        // education list, which needs one row before it can be saved.
        back(education, add);
        RecyclerView list = education.findViewById(R.id.rv_education);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        save(education);

        // 5. and 6. work and trainings are skipped
        ResumeWorkActivity work = open(ResumeWorkActivity.class);
        // Skipping work asks for confirmation, and 确定 accepts it.
        tap(work, R.id.tv_skip);
        confirm("确定");
        ResumeTrainingsActivity trainings = open(ResumeTrainingsActivity.class);
        tap(trainings, R.id.tv_skip);
        confirm("确定");
        open(PersonalMainActivity.class);

        JsonObject all = resumeOf("13800000101");
        JsonObject personal = all.getAsJsonObject("personal");
        assertEquals("张三", personal.get("name").getAsString());
        // pick(4) on the education sheet is what gives 本科 here.
        assertEquals("本科", personal.get("educationName").getAsString());
        assertEquals("锦江区红星路一段1号", personal.get("address").getAsString());
        assertTrue(personal.get("photo").getAsString().contains("/upload/"));
        // The preferences step names the résumé after the wanted position and keeps the self-review.
        assertEquals("Java开发工程师", all.getAsJsonObject("resume").get("title").getAsString());
        assertEquals("踏实肯干，熟悉Java与Android开发。", all.getAsJsonObject("resume").get("selfReview").getAsString());
        assertEquals("成都市锦江区", all.getAsJsonObject("preferences").get("locationName").getAsString());
        assertEquals("四川大学", all.getAsJsonArray("education").get(0).getAsJsonObject().get("school").getAsString());
        // The skipped work step has left the list empty.
        assertEquals(0, all.getAsJsonArray("work").size());
    }

    @Test
    public void loginResumesTheProfileAtTheFirstMissingSection() {
        register("13800000102", PASSWORD, 1);
        String token = token("13800000102", PASSWORD);
        // Personal info, résumé and preferences are seeded directly, while education is left out,
        // so education is the first missing section.
        post("/api/personal/updatePersonalInfo", token, "name", "李四", "gender", "男");
        common(token, "update", "resume", "title", "会计", "selfReview", "细心严谨，持有会计从业资格证。");
        common(token, "add", "preferences", "position", "001001001", "location", "023001001");

        logIn("13800000102", PASSWORD);
        PersonalInfoPerfectTipActivity tip = open(PersonalInfoPerfectTipActivity.class);
        String said = tip.textViewJqrContent.getText().toString();
        // Three sections complete give 70 %.
        assertTrue(said, said.contains("教育背景") && said.endsWith("完善度为： 70 %"));
        assertEquals(View.INVISIBLE, tip.rlJqrSkip.getVisibility());
        tap(tip.btnJqrSkip);
        // At this step the skip row is hidden, and pressing its button starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(tip.btnJqrNext);
        open(ResumeEducationActivity.class);

        // With an education entry, work is next; it and the trainings can be skipped.
        common(token, "add", "education", "school", "西南财经大学", "major", "会计学", "degree", "004002005",
                "startTime", "2010-09-01", "endTime", "2014-06-30", "remark", "");
        // Lets the double-click guard pass before this login is repeated.
        pause();
        logIn("13800000102", PASSWORD);
        tip = open(PersonalInfoPerfectTipActivity.class);
        said = tip.textViewJqrContent.getText().toString();
        // With education added, the next gap is work, and completeness rises to 80 %, which is 10
        // points for the one section.
        assertTrue(said, said.contains("工作/实习经验") && said.endsWith("完善度为： 80 %"));
        assertEquals(View.VISIBLE, tip.rlJqrSkip.getVisibility());
        tap(tip.btnJqrSkip);
        tip = open(PersonalInfoPerfectTipActivity.class);
        // After work is skipped, trainings is the next step offered.
        assertTrue(tip.textViewJqrContent.getText().toString().contains("培训经历"));
        tap(tip.btnJqrSkip);
        open(PersonalMainActivity.class);

        // The skips are kept: the next login goes straight to the home page.
        pause();
        logIn("13800000102", PASSWORD);
        open(PersonalMainActivity.class);
    }
}
