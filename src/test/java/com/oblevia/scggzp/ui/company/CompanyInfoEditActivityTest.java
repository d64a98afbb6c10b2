/*
 * Tests the employer's company profile form, a list of rows that each open a sub-screen, an action
 * sheet or a dialog. A row is answered either through the real sub-screen or by handing the form a
 * crafted result with answer(). The title bar's right button then saves, and the test reads the
 * stored profile back with companyOnServer() and checks the main screen's mine tab. The tests
 * cover a first set-up, a later edit, the checks made on save, a refused picture upload and the
 * ticks in the benefit picker.
 */
package com.oblevia.scggzp.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.company.adapter.EditTemplateAdapter;
import com.oblevia.scggzp.utils.JsonUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CompanyInfoEditActivityTest extends CompanyTestBase {

    /**
     * Base64 text whose decoded bytes pngFile() writes to disk for the picture rows to upload.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mMwTjvzHx9mGBkKAJBamQFnNtdYAAAAAElFTkSuQmCC";

    /**
     * Each call makes a new temporary .png file, removed when the JVM exits, and returns its path
     * for a pictureFile result.
     */
    private static String pngFile() throws Exception {
        File file = File.createTempFile("logo", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file.getPath();
    }

    /** Logs the employer in and opens the form with the stored profile, as the mine tab does. */
    private static CompanyInfoEditActivity editForm(String phone, String token) {
        logIn(phone, PWD);
        // The screen the login started is taken and ignored, so that a later check does not
        // mistake it for one the form started.
        nextStarted();
        // The server's JSON is mapped onto the CompanyInfo bean passed in the COMPANY_INFO_DATA
        // extra, so the form opens already filled.
        CompanyInfo info = JsonUtils.getObject(CompanyInfo.class, companyOnServer(token).toString());
        return Robolectric.buildActivity(CompanyInfoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyInfoEditActivity.class)
                        .putExtra(CompanyInfoEditActivity.COMPANY_INFO_DATA, info)).setup().get();
    }

    /**
     * Fills a text row without opening the input screen: it taps the row, then answers RESULT_OK
     * with the value under TextInputActivity's result key.
     */
    private static void text(Activity edit, RecyclerView form, int row, String value) {
        tapRow(form, row);
        answer(edit, Activity.RESULT_OK, result(TextInputActivity.KEY_RESULT_CONTENT, value));
    }

    @Test
    public void firstSetUpIsSavedThenShownOnMineTab() throws Exception {
        // Account type 2 is the type employer() registers with, so this is an employer account
        // with no profile stored yet.
        register("13800000101", PWD, 2);
        logIn("13800000101", PWD);
        CompanyInfoEditActivity edit = open(CompanyInfoEditActivity.class);
        RecyclerView form = edit.findViewById(R.id.job_publish_recycle_view);
        // The action sheets and the benefit picker read these shared lists, so the test waits
        // until all five have loaded before it touches a row.
        waitFor(() -> CommonUtils.companyNatureParamList != null && CommonUtils.companyTypeParamList != null
                && CommonUtils.companySizeParamList != null && CommonUtils.industryParamList != null
                && CommonUtils.benefitsParamList != null);

        String png = pngFile();
        // Rows 0, 3 and 7 take pictures. Each row is answered with result code 100 and a new file
        // path, and the loop waits for the row's image to become visible once the upload ends.
        for (int row : new int[]{0, 3, 7}) {
            tapRow(form, row);
            answer(edit, 100, result("pictureFile", png));
            waitFor(() -> row(form, row).findViewById(R.id.item_edit_image).getVisibility() == View.VISIBLE);
        }

        tapRow(form, 1);
        TextInputActivity input = open(TextInputActivity.class);
        ((TextView) input.findViewById(R.id.text_input_et_content)).setText("  蓝天科技有限公司 ");
        clickRight(input);
        answer(edit, input);
        assertEquals("蓝天科技有限公司", rowValue(form, 1));

        String[] texts = {"91110108MA01ABCD2X", "张三", "李四", "110101199001011234", "人事经理", "13900001111",
                "hr@lantian.com", "500万", "一家做软件的公司"};
        // These are paired by index with texts, so row 2 gets the first text, row 4 the second,
        // and row 19 the last.
        int[] rows = {2, 4, 5, 6, 8, 9, 10, 15, 19};
        for (int i = 0; i < rows.length; i++) {
            text(edit, form, rows[i], texts[i]);
        }
        // Rows 11 to 14 open action sheets, and each one gets the sheet's second item.
        for (int row = 11; row <= 14; row++) {
            tapRow(form, row);
            pickInSheet(1);
        }
        assertEquals("金融", rowValue(form, 12));

        tapRow(form, 16);
        answer(edit, Activity.RESULT_OK, haidian());
        tapRow(form, 17);
        answer(edit, Activity.RESULT_OK, result("address", "中关村大街1号", "latitude", "39.98", "longitude", "116.31"));
        // Row 21 opens a date dialog. Accepting its default is enough, so only the yyyy-MM-dd
        // shape of the value is checked.
        tapRow(form, 21);
        click(inDialog("确定"));
        assertTrue(rowValue(form, 21).matches("\\d{4}-\\d{2}-\\d{2}"));

        tapRow(form, 22);
        SelectBenefitActivity benefits = open(SelectBenefitActivity.class);
        ViewGroup tags = benefits.findViewById(R.id.select_benefit_tag_view);
        // Tags 0 and 2 are ticked, and the row shows their titles joined with a slash.
        click(tags.getChildAt(0));
        click(tags.getChildAt(2));
        clickRight(benefits);
        answer(edit, benefits);
        assertEquals("五险一金/包住", rowValue(form, 22));

        clickRight(edit);
        waitFor(() -> inDialog("修改成功") != null);
        click(inDialog("确定"));
        // After a first set-up, confirming the success dialog leads on to the main screen.
        CompanyMainActivity main = open(CompanyMainActivity.class);

        JsonObject saved = companyOnServer(token("13800000101", PWD));
        assertEquals("蓝天科技有限公司", saved.get("name").getAsString());
        // The district code comes from the haidian() answer given to row 16.
        assertEquals("001001003", saved.get("location_District").getAsString());
        assertEquals("39.98", saved.get("latitude").getAsString());
        // The second saved benefit belongs to tag 2, which has the code 003004003 in this data.
        assertEquals("003004003", saved.getAsJsonArray("benefits").get(1).getAsJsonObject().get("parameterId").getAsString());
        assertTrue(saved.get("businessLicense").getAsString().endsWith(".png"));

        tab(main, 4);
        waitFor(() -> "蓝天科技有限公司".equals(shown(main, R.id.company_mine_txt_name)));
        // The address line shows the province and city titles in parentheses, taken from the codes
        // saved above.
        assertEquals("(北京市北京市)", shown(main, R.id.company_mine_txt_addr));
        assertEquals("中关村大街1号", shown(main, R.id.company_mine_txt_detail_addr));
    }

    @Test
    public void laterEditIsSavedThenShownOnMineTab() {
        // employer() stores a complete profile, so this form opens filled rather than empty.
        String token = employer("13800000102", "旧名科技");
        logIn("13800000102", PWD);
        // The main screen is built from the intent the login started, and its controller is kept
        // so the screen can be paused and resumed later.
        ActivityController<CompanyMainActivity> controller = Robolectric.buildActivity(CompanyMainActivity.class, nextStarted()).setup();
        CompanyMainActivity main = controller.get();
        tab(main, 4);
        waitFor(() -> "王经理".equals(shown(main, R.id.company_mine_txt_contact)));

        click(main.findViewById(R.id.company_mine_rl_profile));
        CompanyInfoEditActivity edit = open(CompanyInfoEditActivity.class);
        RecyclerView form = edit.findViewById(R.id.job_publish_recycle_view);
        assertEquals("旧名科技", rowValue(form, 1));
        assertEquals("北京市北京市海淀区", rowValue(form, 16));
        assertEquals("五险一金/包吃", rowValue(form, 22));
        text(edit, form, 5, "赵六");
        clickRight(edit);
        waitFor(() -> inDialog("修改成功") != null);
        click(inDialog("确定"));
        // Unlike a first set-up, a later save only finishes the form and starts no other screen.
        assertTrue(edit.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        JsonObject saved = companyOnServer(token);
        assertEquals("赵六", saved.get("contacts").getAsString());
        assertEquals("旧名科技", saved.get("name").getAsString());
        // The two benefits that employer() stored survive an edit that did not touch them.
        assertEquals(2, saved.getAsJsonArray("benefits").size());
        // Resuming the main screen makes the mine tab load the profile again, which brings in the
        // new contact name.
        controller.pause().resume();
        waitFor(() -> "赵六".equals(shown(main, R.id.company_mine_txt_contact)));
    }

    @Test
    public void saveChecksRequiredRowsAndContactIdNumber() {
        // A new employer saving an empty form is told the first missing row; nothing is stored.
        register("13800000103", PWD, 2);
        logIn("13800000103", PWD);
        CompanyInfoEditActivity empty = open(CompanyInfoEditActivity.class);
        clickRight(empty);
        assertNotNull(inDialog("请选择公司logo"));
        click(inDialog("确定"));
        assertEquals(0, companyOnServer(token("13800000103", PWD)).get("companyId").getAsInt());

        // A stored profile without homepage and zip code (optional rows) but with an ID number
        // ending in a capital X is refused until the number is typed again.
        String token = employer("13800000104", "证件科技", "11010119900101123X");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CompanyInfoEditActivity edit = editForm("13800000104", token);
        clickRight(edit);
        assertNotNull(inDialog("联系人证件号码不正确，请重新输入"));
        click(inDialog("确定"));
        RecyclerView form = edit.findViewById(R.id.job_publish_recycle_view);
        // The same number ending in a lowercase x passes and is stored exactly as typed.
        text(edit, form, 6, "11010119900101123x");
        clickRight(edit);
        waitFor(() -> inDialog("修改成功") != null);
        assertEquals("11010119900101123x", companyOnServer(token).get("contactsIDCard").getAsString());
    }

    @Test
    public void refusedPhotoUploadAndBenefitPicker() throws Exception {
        String token = employer("13800000105", "图片科技");
        CompanyInfoEditActivity edit = editForm("13800000105", token);
        RecyclerView form = edit.findViewById(R.id.job_publish_recycle_view);

        // An upload the server refuses (the stored session has expired) shows the server's
        // message and leaves the row's picture as it was.
        SPUtils.getInstance(CompilationConfig.SP_USER).put(CompilationConfig.SP_KEY_USER_TOKEN, "expired", true);
        tapRow(form, 3);
        answer(edit, 100, result("pictureFile", pngFile()));
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        // The row still holds /img/licence.png, the path that employer() stored.
        assertEquals("/img/licence.png", ((EditTemplateAdapter) form.getAdapter()).getItem(3).getImageUrl());

        // The benefit picker offers the list with the company's benefits ticked.
        waitFor(() -> CommonUtils.benefitsParamList != null);
        tapRow(form, 22);
        SelectBenefitActivity warm = open(SelectBenefitActivity.class);
        ViewGroup tags = warm.findViewById(R.id.select_benefit_tag_view);
        assertEquals(CommonUtils.benefitsParamList.size(), tags.getChildCount());
        // employer() stored benefits 003004001 and 003004002. So tag 1 is ticked, while tag 2,
        // whose code 003004003 is not among them, is left clear.
        assertTrue(((TagView) tags.getChildAt(1)).isChecked());
        assertFalse(((TagView) tags.getChildAt(2)).isChecked());
    }
}
