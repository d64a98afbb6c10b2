/*
 * Robolectric tests of the résumé screen in its two modes. Opened from the seeker's mine tab with
 * no extras, it shows the seeker's own résumé with the edit rows visible and the employer buttons
 * hidden. Opened by an employer with a resume_user_id extra, it shows another seeker's résumé with
 * the mobile number masked and the edit rows hidden. In that mode it also shows the favourite and
 * chat buttons, records the look on the server, and passes a ResumeListInfo to
 * CompanyChatActivity.
 */
package com.oblevia.scggzp.ui.personal.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.ui.message.CompanyChatActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.ProfileTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ResumeInfoActivityTest extends ProfileTestBase {

    /**
     * Counts the adapter's items, which gives the data rows rather than only the children laid out
     * on screen.
     */
    private static int items(ResumeInfoActivity resume, int list) {
        return ((RecyclerView) resume.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void seekerSeesOwnResumeWithEditButtons() {
        completeSeeker("13800000301", "陈一");
        PersonalMainActivity main = logInToMain("13800000301");
        click(mine(main, R.id.tv_completeRateBtn));

        ResumeInfoActivity resume = open(ResumeInfoActivity.class);
        waitFor(() -> "陈一".equals(resume.tvName.getText().toString()));
        // The description joins experience, education and salary with " | ".
        assertEquals("1-3年 | 本科 | 5000-8000", resume.tvResumeDesc.getText().toString());
        assertEquals("13800000301", resume.tvMobile.getText().toString());
        assertEquals("认真负责，善于沟通，三年Java开发经验。", resume.tvResumeBasicInfoSelReview.getText().toString());
        assertEquals("Java开发工程师", resume.tvPreferencesPosition.getText().toString());
        assertEquals("成都市武侯区", resume.tvPreferencesLocation.getText().toString());
        // Each of the education, work and training lists holds one entry for this complete seeker.
        assertEquals(1, items(resume, R.id.rv_education));
        assertEquals(1, items(resume, R.id.rv_work));
        assertEquals(1, items(resume, R.id.rv_trainings));
        assertEquals(View.VISIBLE, resume.rlEditPersonalInfo.getVisibility());
        assertEquals(View.VISIBLE, resume.rlAddTrainings.getVisibility());
        assertEquals(View.GONE, resume.llBtnMenu.getVisibility());
    }

    @Test
    public void employerFavouritesAndChatsAboutAnotherUsersResume() {
        String seeker = completeSeeker("13800000302", "陈二");
        // Sets the seeker's privacy to mobileShow 1 before the employer views the résumé; the
        // masked number is checked below.
        post("/api/personal/setPrivacy", seeker, "mobileShow", 1);
        // The seeker's user id comes from a direct login call and is passed as a long under
        // resume_user_id.
        long seekerId = post("/api/user/login", null, "telephone", "13800000302", "password", PASSWORD).get("userId").getAsLong();
        // Registers a second account with user type 2 and names its company, so that the résumé is
        // viewed by a company.
        register("13800000303", PASSWORD, 2);
        post("/api/company/updateCompanyInfo", token("13800000303", PASSWORD), "name", "成都好工作科技有限公司");
        logIn("13800000303", PASSWORD);
        nextStarted(); // the company home, whose résumé list opens the résumé like this:

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeInfoActivity.class);
        intent.putExtra("resume_user_id", seekerId);
        ResumeInfoActivity resume = Robolectric.buildActivity(ResumeInfoActivity.class, intent).setup().get();
        // The number is shown as 138****0302: the first three and last four digits of 13800000302
        // are kept.
        waitFor(() -> "138****0302".equals(resume.tvMobile.getText().toString()));
        assertEquals("陈二", resume.tvName.getText().toString());
        assertEquals("1-3年 | 本科 | 5000-8000", resume.tvResumeDesc.getText().toString());
        assertEquals(View.GONE, resume.rlEditPersonalInfo.getVisibility());
        assertEquals(View.VISIBLE, resume.llBtnMenu.getVisibility());
        // The company's look is recorded for the seeker.
        waitFor(() -> post("/api/personal/getResumeLookCompanyList", seeker).getAsJsonArray("data").size() == 1);

        click(resume.btnFavorite);
        // The toast follows the favourite request, so the test polls for it.
        waitFor(() -> "收藏简历成功".equals(toast()));
        assertEquals(1, post("/api/company/getResumeFavoriteList", token("13800000303", PASSWORD))
                .getAsJsonArray("data").size());

        click(resume.btnCommunication);
        Intent chat = nextStarted();
        assertEquals(CompanyChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the résumé as a serializable ResumeListInfo that carries the
        // seeker id, position and salary.
        ResumeListInfo info = (ResumeListInfo) chat.getSerializableExtra("resume_info_data");
        assertEquals(seekerId, info.getUserId());
        assertEquals("Java开发工程师", info.getPosition());
        assertEquals("5000-8000", info.getSalary());
    }
}
