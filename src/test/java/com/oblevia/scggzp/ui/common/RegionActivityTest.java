/*
 * Walks the residence picker from the personal-info screen through the province, city and district
 * screens, each built from the intent the level above launched. It then hands the answers back up
 * and checks the three module codes and the joined place name on the form. A second test backs out
 * of the city level and checks that the province level stays open.
 */
package com.oblevia.scggzp.ui.common;

import static com.oblevia.scggzp.ui.common.Screen.clickRow;
import static com.oblevia.scggzp.ui.common.Screen.rows;
import static com.oblevia.scggzp.ui.common.Screen.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegionActivityTest extends PickerTestBase {

    @Test
    public void residencePickedProvinceCityDistrict() {
        jobSeeker();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rl_personal_residence));
        Intent toRegion = nextStarted();
        RegionActivity region = start(RegionActivity.class, toRegion);
        clickRow(region, R.id.rv_region, 2);
        Intent toCity = nextStarted();
        CityActivity city = start(CityActivity.class, toCity);
        assertEquals("广东省", title(city));
        // The city list fills after the screen starts, so the test waits for its two rows before
        // tapping.
        waitFor(() -> rows(city, R.id.rv_region).size() == 2);
        clickRow(city, R.id.rv_region, 0);
        Intent toDistrict = nextStarted();
        DistrictActivity district = start(DistrictActivity.class, toDistrict);
        assertEquals("广州市", title(district));
        waitFor(() -> rows(district, R.id.rv_region).size() == 2);
        clickRow(district, R.id.rv_region, 0);

        back(district, city, toDistrict);
        back(city, region, toCity);
        // The picker answers with the caller's source as its result code.
        assertEquals(3, shadowOf(region).getResultCode());
        Intent result = shadowOf(region).getResultIntent();
        // The codes nest: the city code extends the province code by three digits, and the
        // district code extends the city code by three more.
        assertEquals("019", result.getStringExtra("provinceModuleNo"));
        assertEquals("019001", result.getStringExtra("cityModuleNo"));
        assertEquals("019001001", result.getStringExtra("districtModuleNo"));
        back(region, info, toRegion);
        // The form joins the province, city and district titles with no separator.
        assertEquals("广东省广州市天河区", text(info, R.id.tv_personal_residence_value));
    }

    @Test
    public void backingOutOfALevelKeepsTheLevelAbove() {
        jobSeeker();
        // The picker is built directly with source 3, so no personal-info screen sits behind it.
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class,
                new Intent().putExtra("source", 3)).setup().get();
        clickRow(region, R.id.rv_region, 0);
        Intent toCity = nextStarted();
        CityActivity city = start(CityActivity.class, toCity);
        // Backing out of the city screen hands control back to the province level, which must stay
        // open rather than finish with the child.
        city.onBackPressed();
        back(city, region, toCity);
        assertFalse(region.isFinishing());
    }
}
