/*
 * Robolectric tests for the seeker's two company lists: companies that chatted with the seeker and
 * companies that looked at the résumé. Two employers message the seeker, and only the second
 * records a résumé look. So the chat list holds both companies and the look list holds only the
 * second. Clicking a row in each list checks the extras passed to the chat screen and to the
 * company screen. The second test covers the empty-list placeholder and an expired token that
 * leads back to log-in.
 */
package com.oblevia.scggzp.ui.personal.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.message.MsgTestBase;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatCompanyListActivityTest extends MsgTestBase {

    @Test
    public void companiesIChattedWithAndThatLookedAtMe() {
        String first = employer("13700000005", "蓉城科技");
        String second = employer("13700000006", "天府物流");
        int secondId = userId("13700000006");
        seeker("13800000005", "李明");
        int myId = userId("13800000005");
        say(first, myId, "你好");
        say(second, myId, "您好，看了您的简历");
        // Only the second employer records a look, so it is the single entry expected in the
        // looked list below.
        post("/api/company/addResumeLook", second, "personalId", myId);
        logIn("13800000005", PWD);
        nextStarted();

        ChatCompanyListActivity chatted = Robolectric.buildActivity(ChatCompanyListActivity.class).setup().get();
        RecyclerView rows = chatted.findViewById(R.id.rv_chat_user_list);
        waitFor(() -> shows(rows, "天府物流") && shows(rows, "蓉城科技"));
        // The companyId assertion below requires row 0 to be 天府物流, the company that wrote last.
        click(rows.getChildAt(0));
        Intent chat = nextStarted();
        assertEquals(ChatCompanyActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(secondId, chat.getIntExtra("companyId", 0));

        ResumeLookedCompanyListActivity looked = Robolectric.buildActivity(ResumeLookedCompanyListActivity.class).setup().get();
        RecyclerView lookers = looked.findViewById(R.id.rv_resume_looked_company_list);
        waitFor(() -> shows(lookers, "天府物流"));
        click(lookers.getChildAt(0));
        Intent company = nextStarted();
        assertEquals(CompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        // The company screen takes the id as a long under company_id, while the chat screen takes
        // an int under companyId.
        assertEquals(secondId, company.getLongExtra("company_id", 0));
    }

    @Test
    public void emptyListThenExpiredLoginGoesToLogin() {
        seeker("13800000006", "王芳");
        logIn("13800000006", PWD);
        nextStarted();
        ChatCompanyListActivity empty = Robolectric.buildActivity(ChatCompanyListActivity.class).setup().get();
        // With no chats, the list shows its placeholder text as a row instead of staying empty.
        waitFor(() -> shows(empty.findViewById(R.id.rv_chat_user_list), "企业正在奔来的路上啦～"));

        // The server no longer knows the stored token (code 300).
        SPUtils.getInstance(CompilationConfig.SP_USER).put(CompilationConfig.SP_KEY_USER_TOKEN, "expired", true);
        // The screen starts with the replaced token, and the server's refusal sends the seeker to
        // LoginActivity with a toast.
        Robolectric.buildActivity(ResumeLookedCompanyListActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(toasted("登录已失效，请重新登录"));
    }
}
