/*
 * Publishes a job through the server as an employer, then opens its detail as a job seeker and
 * taps the address row to reach BaiDuMapActivity. With coordinates the map centres on them; with
 * empty ones the address is looked up instead, which finds nothing here, so a toast shows and only
 * the address text remains to check.
 */
package com.oblevia.scggzp.ui.common;

import static com.oblevia.scggzp.ui.common.Screen.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BaiDuMapActivityTest extends PickerTestBase {

    /** An employer publishes a job at the address; returns its id. */
    private static int job(String address, String latitude, String longitude) {
        // The employer uses its own phone, separate from the job seeker that jobSeeker later
        // registers and logs in.
        register("13800000031", "123456", 2);
        String token = token("13800000031", "123456");
        post("/api/company/updateCompanyInfo", token, "name", "成都测试科技有限公司");
        // Coordinates go to the server as strings and may be empty; the returned id is what
        // JobDetailActivity reads as jobId.
        return post("/api/company/addJob", token, "title", "Android开发工程师", "city", "023001001",
                "address", address, "latitude", latitude, "longitude", longitude).get("id").getAsInt();
    }

    /** The job seeker opens the job's detail and taps its address. */
    private static BaiDuMapActivity mapOf(int jobId) {
        jobSeeker();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", jobId);
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        // The address row is tapped only once the detail has shown the address text loaded from
        // the server.
        waitFor(() -> text(detail, R.id.tv_job_address).length() > 0);
        click(detail.findViewById(R.id.rl_12));
        return open(BaiDuMapActivity.class);
    }

    private static LatLng centre(BaiDuMapActivity map) {
        return ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
    }

    @Test
    public void jobAddressShownOnTheMap() {
        BaiDuMapActivity map = mapOf(job("天府大道100号", "30.55", "104.06"));
        assertEquals("详细地址", title(map));
        assertEquals("天府大道100号", text(map, R.id.tv_address));
        // The strings sent at publishing are parsed into doubles, so the centre is compared within
        // 1e-9.
        assertEquals(30.55, centre(map).latitude, 1e-9);
        assertEquals(104.06, centre(map).longitude, 1e-9);
    }

    @Test
    public void addressWithoutCoordinatesIsLookedUp() {
        BaiDuMapActivity map = mapOf(job("天府大道100号", "", ""));
        // Runs the looper once more so the lookup's result can post its toast before it is read.
        idle();
        assertEquals(map.getString(R.string.bd_poiinfo_select_empty), toast());
        assertEquals("天府大道100号", text(map, R.id.tv_address));
    }
}
