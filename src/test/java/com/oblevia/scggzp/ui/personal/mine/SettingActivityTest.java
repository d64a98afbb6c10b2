/*
 * Robolectric test of the seeker's settings screen, reached through the setting row of the mine
 * tab. It checks the screen's title, then checks that the password, privacy and user-type rows
 * each start their own activity.
 */
package com.oblevia.scggzp.ui.personal.mine;

import static org.junit.Assert.assertEquals;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.ProfileTestBase;
import com.oblevia.scggzp.ui.user.MineUserTypeChooseActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.ui.user.PrivacySetActivity;

import org.junit.Test;

public class SettingActivityTest extends ProfileTestBase {

    @Test
    public void settingsMenuOpensPasswordPrivacyAndUserType() {
        completeSeeker("13800000901", "刘三");
        PersonalMainActivity main = logInToMain("13800000901");
        click(mine(main, R.id.rl_setting));

        SettingActivity settings = open(SettingActivity.class);
        assertEquals("设置", text(settings, R.id.base_title_bar_txt_title));
        // Each tap is paired with open for the screen that row must start, so a row that started a
        // different activity would fail at its own pair.
        tap(settings, R.id.rl_setPwd);
        open(PasswordChangeActivity.class);
        tap(settings, R.id.rl_setPrivacy);
        open(PrivacySetActivity.class);
        tap(settings, R.id.rl_change);
        open(MineUserTypeChooseActivity.class);
    }
}
