/*
 * Fills the wizard's personal info form one field at a time and saves after each step. Each time
 * it checks the toast naming the first field still missing or wrong. At the end it asserts that
 * the screen stayed open, nothing was started, and the server's name is still empty.
 */
package com.oblevia.scggzp.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblevia.scggzp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonalInfoActivityTest extends ProfileTestBase {

    @Test
    public void wizardInfoFormRefusesMissingOrWrongFields() {
        register("13800001001", PASSWORD, 1);
        logIn("13800001001", PASSWORD);
        PersonalInfoPerfectTipActivity tip = open(PersonalInfoPerfectTipActivity.class);
        tap(tip.btnJqrNext);
        PersonalInfoActivity info = open(PersonalInfoActivity.class);

        // On an empty form the name is the first thing checked.
        save(info);
        assertEquals("请输入姓名", toast());

        type(info, R.id.et_personal_name_value, "周五");
        tap(info, R.id.rl_personal_gender);
        pick(1);
        tap(info, R.id.rl_personal_education);
        pick(3);
        tap(info, R.id.rl_personal_workExperience);
        pick(1);
        tap(info, R.id.rl_personal_residence);
        answer(info, 3, chengduJinjiang());
        save(info);
        // Name, gender, education, experience and residence are set, so the address is now the
        // first gap.
        assertEquals("请选择详细地址", toast());

        // The permissions are granted first, so that tapping the address row goes on to start the
        // picker that answer() replies to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PersonalInfoActivity.needPermissions);
        tap(info, R.id.rl_personal_address);
        answer(info, 4, new Intent().putExtra("address", "锦江区春熙路1号")
                .putExtra("latitude", "30.65").putExtra("longitude", "104.08"));
        // 17 digits fail on length, while the 18-digit value below passes the length check but is
        // still refused as incorrect.
        type(info, R.id.et_personal_idCard_value, "51010719900101123");
        save(info);
        assertEquals("身份证号码必须为15位或18位", toast());
        type(info, R.id.et_personal_idCard_value, "510107199001011230");
        save(info);
        assertEquals("身份证号码不正确", toast());

        assertFalse(info.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", resumeOf("13800001001").getAsJsonObject("personal").get("name").getAsString());
    }
}
