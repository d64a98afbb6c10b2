/*
 * Tests the address picker BaiDuActivity, both started from the personal info form and opened
 * alone with source 4. In the form path the typed address and the map centre's coordinates come
 * back as the result and are handed to the form with back, which then shows the address. A blank
 * address is refused with a toast and the picker stays open.
 */
package com.oblevia.scggzp.ui.common;

import static com.oblevia.scggzp.ui.common.Screen.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BaiDuActivityTest extends PickerTestBase {

    @Test
    public void addressTypedGoesBackWithTheMapPoint() {
        jobSeeker();
        // Both location permissions are granted before the form opens, so the request path is not
        // part of this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rl_personal_address));
        Intent toPicker = nextStarted();
        BaiDuActivity picker = start(BaiDuActivity.class, toPicker);
        assertEquals("详细地址", title(picker));
        ((EditText) picker.findViewById(R.id.et_address)).setText("天府大道100号");
        click(picker.findViewById(R.id.base_title_bar_btn_right));

        // The map service finds nothing here, so the point is the map's centre.
        assertEquals(picker.getString(R.string.bd_poiinfo_select_empty), toast());
        // The picker finishes with result code 4; latitude and longitude come back as strings.
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("天府大道100号", result.getStringExtra("address"));
        assertEquals("30.659462", result.getStringExtra("latitude"));
        assertEquals("104.065735", result.getStringExtra("longitude"));
        // Hands the picker's result to the form with the request that started it, and the form
        // must then show the address.
        back(picker, info, toPicker);
        assertEquals("天府大道100号", text(info, R.id.tv_personal_address_value));
    }

    @Test
    public void emptyAddressIsRefused() {
        BaiDuActivity picker = Robolectric.buildActivity(BaiDuActivity.class, new Intent().putExtra("source", 4)).setup().get();
        ((EditText) picker.findViewById(R.id.et_address)).setText("  ");
        click(picker.findViewById(R.id.base_title_bar_btn_right));
        assertEquals("请输入详细地址", toast());
        assertFalse(picker.isFinishing());
    }
}
