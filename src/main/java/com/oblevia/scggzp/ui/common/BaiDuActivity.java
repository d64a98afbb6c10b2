/*
 * Lets the user type an address, geocodes it with the Baidu GeoCoder and hands the address and
 * coordinates back to the caller. The 确定 button only starts the lookup. The callback
 * onGetGeoCodeResult then sets the result and finishes the screen, so any lookup that reports back
 * ends the activity, whether or not it found the address.
 */
package com.oblevia.scggzp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;

/**
 * 选择详细地址: the address typed is looked up on the map, and on 确定 it goes back with the
 * point the map shows: the address's when the lookup finds it, else the map's centre, which
 * starts on Chengdu. The result code is the caller's "source" (4 for the personal forms,
 * RESULT_OK for the company forms), with the extras "address", "latitude" and "longitude".
 */
public class BaiDuActivity extends BaseActivity_TitleBar implements OnGetGeoCoderResultListener {

    private MapView mMapView;
    private EditText etAddress;
    private GeoCoder mGeoCoder;
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first because setContentView creates the title-bar views that
        // setTitleText and setRightButtonText use; calling those earlier would fail on null views.
        setContentView(R.layout.baidu_activity);
        super.onCreate(savedInstanceState);
        setTitleText("详细地址");
        setRightButtonText("确定");
        etAddress = (EditText) findViewById(R.id.et_address);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // This is the starting point. A later failed lookup returns whatever centre the map then
        // shows, which is this point unless the user has panned.
        moveMap(new LatLng(30.659462, 104.065735));
        // One geocoder serves the whole life of the screen, and onDestroy releases it.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void onRightButtonClick() {
        mAddress = etAddress.getText().toString().trim();
        // An empty field stops here with a toast, so the result always carries a non-empty
        // address.
        if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.showCustom2(this, "请输入详细地址");
            return;
        }
        // The lookup is asynchronous; its answer arrives in onGetGeoCodeResult.
        mGeoCoder.geocode(new GeoCodeOption().city("").address(mAddress));
    }

    private void moveMap(LatLng latLng) {
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCustom2(this, getString(R.string.bd_poiinfo_select_empty), Toast.LENGTH_LONG);
        } else {
            moveMap(result.getLocation());
        }
        // This repeats the test above. On success the point is read from the result rather than
        // from the map, because the animation started by moveMap may not have reached it yet.
        LatLng latLng = (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) ? mMapView.getMap().getMapStatus().target : result.getLocation();
        Intent intent = new Intent();
        intent.putExtra("address", mAddress);
        // Coordinates go back as strings made by String.valueOf, for example 30.659462 becomes
        // "30.659462", so the caller has to parse them.
        intent.putExtra("latitude", String.valueOf(latLng.latitude));
        intent.putExtra("longitude", String.valueOf(latLng.longitude));
        // Without a "source" extra, the result code is RESULT_OK.
        setResult(getIntent().getIntExtra("source", RESULT_OK), intent);
        finish();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    protected void onDestroy() {
        // Frees the geocoder and the map view's resources, which onCreate created.
        mGeoCoder.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
