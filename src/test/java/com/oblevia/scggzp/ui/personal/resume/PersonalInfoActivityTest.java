/*
 * Robolectric tests of the personal-information editor. One test opens the editor from the mine
 * tab for a complete seeker and checks the loaded name, residence and education. It changes the
 * name and the residence district, saves, and reads the résumé back from the server to see the
 * edits kept and the other fields unchanged. The other test replaces the stored token before
 * opening the editor and expects log-in, the token-invalid toast and an empty name field.
 */
package com.oblevia.scggzp.ui.personal.resume;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.ProfileTestBase;
import com.oblevia.scggzp.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PersonalInfoActivityTest extends ProfileTestBase {

    @Test
    public void mineTabEditsThePersonalInfo() {
        completeSeeker("13800000201", "王五");
        PersonalMainActivity main = logInToMain("13800000201");
        click(mine(main, R.id.rl_1));

        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        waitFor(() -> "王五".equals(text(info, R.id.et_personal_name_value)));
        assertEquals("四川省成都市武侯区", text(info, R.id.tv_personal_residence_value));
        assertEquals("本科", text(info, R.id.tv_personal_education_value));
        type(info, R.id.et_personal_name_value, "王小五");
        tap(info, R.id.rl_personal_residence);
        // Returns chengduJinjiang() to the editor as the result of the residence picker that the
        // tap opened.
        answer(info, 3, chengduJinjiang());
        save(info);
        // Waiting for the editor to finish makes the server read below happen after the save.
        waitFor(info::isFinishing);

        JsonObject personal = resumeOf("13800000201").getAsJsonObject("personal");
        assertEquals("王小五", personal.get("name").getAsString());
        assertEquals("锦江区", personal.get("residenceDistrictName").getAsString());
        assertEquals("本科", personal.get("educationName").getAsString());
        // Only the district changed, so the street address is unchanged and still names 武侯区 while
        // the district is now 锦江区.
        assertEquals("武侯区人民南路四段1号", personal.get("address").getAsString());
    }

    @Test
    public void expiredSessionSendsTheSeekerToLogin() {
        completeSeeker("13800000202", "赵六");
        logIn("13800000202", PASSWORD);
        nextStarted(); // the home page
        // The stored session is no longer known to the server: its answers carry code 300.
        RuntimeEnvironment.getApplication().getSharedPreferences(CompilationConfig.SP_USER, Context.MODE_PRIVATE)
                .edit().putString(CompilationConfig.SP_KEY_USER_TOKEN, "expired").commit();

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)).setup().get();
        open(LoginActivity.class);
        assertEquals(info.getString(R.string.token_invalid), toast());
        // The load was refused, so no data was bound and the name field stays empty.
        assertEquals("", text(info, R.id.et_personal_name_value));
    }
}
