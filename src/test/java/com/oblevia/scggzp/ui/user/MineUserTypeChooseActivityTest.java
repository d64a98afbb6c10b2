/*
 * Tests switching user type from the settings screen for a logged-in job seeker. Confirming the
 * switch to employer logs out to LoginActivity with token and type cleared, while the server now
 * reports type 2. Tapping the type already held only shows a hint, and cancelling the dialog
 * leaves both app and server at type 1.
 */
package com.oblevia.scggzp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineUserTypeChooseActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000061";

    @Test
    public void switchJobSeekerToEmployerLogsOut() {
        loggedInSeeker(PHONE);
        MineUserTypeChooseActivity screen = fromSettings(R.id.rl_change, MineUserTypeChooseActivity.class);
        assertEquals("当前身份为我要找工作，选择我要招人才进行切换", text(screen, R.id.tv_tips));
        tap(screen, R.id.btn_user_type_company);
        // The confirm dialog's button is found by its text, so the test depends on the wording 确定
        // here and 取消 below.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(withText(confirm.getWindow().getDecorView(), "确定"));

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitForToast(R.string.user_type_change_success);
        assertEquals("", UserUtils.getUserToken());
        assertEquals(0, UserUtils.getUserType());
        // A fresh password login reads the type the server now holds.
        assertEquals(2, post("/api/user/login", null, "telephone", PHONE, "password", PWD).get("userType").getAsInt());
    }

    @Test
    public void currentTypeOnlyHintsAndCancelKeepsIt() {
        loggedInSeeker(PHONE);
        MineUserTypeChooseActivity screen = fromSettings(R.id.rl_change, MineUserTypeChooseActivity.class);
        tap(screen, R.id.btn_user_type_person);
        waitForToast("请选择我要招人才进行身份切换");
        // No confirm dialog opens for the type already held.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NormalDialog);

        tap(screen, R.id.btn_user_type_company);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(withText(confirm.getWindow().getDecorView(), "取消"));
        assertEquals(1, UserUtils.getUserType());
        assertEquals(1, post("/api/user/login", null, "telephone", PHONE, "password", PWD).get("userType").getAsInt());
    }
}
