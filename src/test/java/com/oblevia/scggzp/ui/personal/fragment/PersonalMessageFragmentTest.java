/*
 * Sets up an employer who views the seeker's résumé, sends a message, and owns a job the seeker
 * saves as a favourite. It then checks the seeker's message tab: the counters, the summary lines,
 * and where each entry leads. It also checks the three interaction lists for the favourite job,
 * the company that looked, and the newest jobs.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyListActivity;
import com.oblevia.scggzp.ui.personal.message.ResumeLookedCompanyListActivity;

import org.junit.Test;

public class PersonalMessageFragmentTest extends MsgTestBase {

    @Test
    public void messageTabShowsCountsAndInteractions() {
        String boss = employer("13700000001", "蓉城科技");
        int jobId = job(boss, "Android开发工程师");
        String me = seeker("13800000001", "李明");
        int myId = userId("13800000001");
        // These three server calls create one résumé view, one chat and one favourite before the
        // seeker logs in. That is why each count below is 1.
        post("/api/company/addResumeLook", boss, "personalId", myId);
        say(boss, myId, "你好，方便聊聊吗？");
        post("/api/personal/addJobFavorite", me, "jobId", jobId);

        logIn("13800000001", PWD);
        PersonalMainActivity main = open(PersonalMainActivity.class);
        View screen = main.getWindow().getDecorView();
        click(((ViewGroup) main.findViewById(R.id.activity_main_menu_tablayout)).getChildAt(2));
        // The tab loads its data after opening, so the test waits for the chat summary before
        // reading the counters.
        waitFor(() -> shows(screen, "1家企业与我沟通"));
        assertEquals("1", text(screen, R.id.msg_chat_txt_comm_count));
        assertEquals("1", text(screen, R.id.msg_chat_txt_look_count));
        assertTrue(shows(screen, "1家企业查看了你的简历"));
        // The notice total is read from the server instead of being fixed, because the expected
        // summary line must match whatever count the server reports.
        int notices = post("/api/common/getMsgAmount", me).get("noticeTotal").getAsInt();
        assertTrue(shows(screen, notices + "条系统消息"));
        click(main.findViewById(R.id.msg_chat_ll_look));
        assertEquals(ResumeLookedCompanyListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.msg_chat_ll_comm));
        assertEquals(ChatCompanyListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 互动: my favourite job, the company that looked at me, the newest jobs.
        click(((ViewGroup) main.findViewById(R.id.personal_msg_tab_head)).getChildAt(1));
        // Child 1 of the tab head opens the interaction view, which starts on the favourites list.
        waitFor(() -> shows(main.findViewById(R.id.msg_comm_recycle_view_favorite), "Android开发工程师"));
        click(main.findViewById(R.id.msg_comm_rl_tab2));
        waitFor(() -> shows(main.findViewById(R.id.msg_comm_recycle_view_looked), "蓉城科技"));
        // The first row of the looked list is the only company that viewed the résumé. Clicking it
        // must start CompanyInfoActivity.
        click(((ViewGroup) main.findViewById(R.id.msg_comm_recycle_view_looked)).getChildAt(0));
        assertEquals(CompanyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.msg_comm_rl_tab3));
        waitFor(() -> shows(main.findViewById(R.id.msg_comm_recycle_view_newest), "Android开发工程师"));
    }
}
