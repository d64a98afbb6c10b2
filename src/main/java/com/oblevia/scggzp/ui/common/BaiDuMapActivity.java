/*
 * Shows one address on a Baidu map with an animated pin. onCreate reads city, address and optional
 * latitude and longitude strings from the launching intent. initData then either parses the
 * coordinates directly or starts an asynchronous geocode by city and address. It centers the map
 * at mLatitude/mLongitude at zoom 18 and calls setMaker, which adds the pin as mMarkerA and plays
 * the combined animation. When a geocode result arrives, onGetGeoCodeResult overwrites the
 * coordinates, recenters the map and rebuilds the pin. Every start* method animates mMarkerA, so
 * setMaker must have run first, and onDestroy tears down the marker, map view, geocoder and icon
 * bitmap.
 */
package com.oblevia.scggzp.ui.common;

import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.animation.SingleScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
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
 * 类描述：百度地图API
 */

public class BaiDuMapActivity extends BaseActivity_TitleBar implements OnGetGeoCoderResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap = null;
    /**
     * Built once when the activity object is created and shared by every marker that setMaker
     * adds. onDestroy recycles it after super.onDestroy, so no marker can be built from it after
     * that.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
    /**
     * Stay at the default 0.0 until initData parses the extras or onGetGeoCodeResult fills them
     * from a geocode result. Both the initial map center and setMaker read them.
     */
    private double mLatitude;  //纬度
    private double mLongitude; //经度
    private LatLng mLatLng;
    /**
     * Replaced by each setMaker call and dereferenced by every start* method and by onDestroy, so
     * it holds a marker only once initData has run.
     */
    private Marker mMarkerA; //带动画的点
    private GeoCoder mGeoCoder;
    private Point mScreenCenterPoint;//屏幕中点
    /**
     * Set by setMaker from mLatitude/mLongitude. getTransformation projects it to screen pixels to
     * build the hop.
     */
    private LatLng markerLatLng;//点的位置
    private TextView tvAddress;
    /* 之前的列表页传过来的数据 */
    private String city = "";
    private String address = "";
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base title-bar activity's onCreate runs
        // with this view tree already inflated.
        setContentView(R.layout.baidu_map_activity);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this window is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleText("详细地址");
        hideRightBtn();

        /* 列表页传过来的数据 */
        city = getIntent().getStringExtra("city");
        // getStringExtra returns null for a missing key, so these fields can hold null instead of
        // their empty defaults. StringUtils.isEmpty in initData then decides which coordinate path
        // runs.
        address = getIntent().getStringExtra("address");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // Must come after the extras are read, because initData chooses between parsing and
        // geocoding based on them.
        initData();
    }

    //初始化数据
    private void initData() {
        // The geocoder lives as long as the activity and is released by destroy in onDestroy.
        mGeoCoder = GeoCoder.newInstance();
        // The listener is attached before any geocode call, so the answer to searchGeoCoder
        // reaches onGetGeoCodeResult.
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        // Coordinates are parsed only when both strings are non-empty. For example, "30.5" becomes
        // 30.5, while non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            mLatitude = Double.parseDouble(latitude);
            mLongitude = Double.parseDouble(longitude);
        } else {
            // The geocode answer arrives later through onGetGeoCodeResult, so the code below still
            // sees mLatitude and mLongitude at 0.0 in this branch.
            searchGeoCoder(city, address);//地址检索
        }
        tvAddress = (TextView) findViewById(R.id.tv_address);//地址
        // The label shows the address extra as passed, whichever coordinate path was taken.
        tvAddress.setText(address);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();// 可以动态设置地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图类型，正常
        // With parsed extras this is the final position. After a geocode request it is (0.0, 0.0)
        // until the callback recenters the map.
        LatLng dgLatLng = new LatLng(mLatitude, mLongitude);
        MapStatus.Builder builder = new MapStatus.Builder(); //地图状态
        builder.target(dgLatLng).zoom(18.0f); //把地图要显示的目标点设置在正中心
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setTrafficEnabled(true); //实时交通开启
        // Must follow the mBaiduMap assignment, because setMaker adds its overlay to that map and
        // then animates the new marker.
        setMaker(); //设置大头针
    }

    /**
     * 根据地址获取经纬度(city:城市名,address:地址)
     */
    private void searchGeoCoder(String city_s, String address_s) {
        // Only starts the lookup and returns nothing. Success or failure is reported to
        // onGetGeoCodeResult.
        mGeoCoder.geocode(new GeoCodeOption().city(city_s).address(address_s));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result, or any error code other than NO_ERROR, only shows a toast. The map keeps
        // its current center and pin.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCustom2(this, getString(R.string.bd_poiinfo_select_empty), Toast.LENGTH_LONG);
        } else {
            // The returned location overwrites mLatitude and mLongitude so that setMaker below
            // places the new pin there.
            mLatLng = result.getLocation();//经纬度
            mLatitude = mLatLng.latitude;
            mLongitude = mLatLng.longitude;
            MapStatus.Builder builder = new MapStatus.Builder(); //地图状态
            builder.target(mLatLng).zoom(18.0f); //把地图要显示的目标点设置在正中心
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Each successful result replaces the marker overlay and repoints mMarkerA at it. The
            // previous marker is removed from the map first.
            mMarkerA.remove();
            setMaker();  //设置大头针
        }
    }

    /**
     * Empty because this activity issues only forward geocode requests.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    /**
     * 设置大头针
     */
    private void setMaker() {
        // Reads the shared coordinates at call time, so it must run after they are set.
        // markerLatLng is kept for getTransformation.
        markerLatLng = new LatLng(mLatitude, mLongitude);
        MarkerOptions option = new MarkerOptions().position(markerLatLng).icon(markerIcon);
        // addOverlay returns a general overlay, which is cast to Marker so that animations can be
        // attached to it.
        mMarkerA = (Marker) mBaiduMap.addOverlay(option);
        startAnimationSet();// 点加动画效果
    }

    /**
     * 旋转一周
     */
    public void startRotateAnimation() {
        // Each start method replaces whatever animation mMarkerA currently carries, and mMarkerA
        // must already exist from setMaker.
        mMarkerA.setAnimation(getRotateAnimation());
        mMarkerA.startAnimation();
    }


    /**
     * 缩放效果
     */
    public void startScaleAnimation() {
        mMarkerA.setAnimation(getScaleAnimation());
        mMarkerA.startAnimation();
    }


    /**
     * 跳一下
     */
    public void startTransformation() {
        // The hop is computed from the marker's current screen position, so it follows the present
        // zoom and pan.
        mMarkerA.setAnimation(getTransformation());
        mMarkerA.startAnimation();
    }


    /**
     * 单方向的缩放动画 效果
     */
    public void startSingleScaleAnimation() {
        mMarkerA.setAnimation(getSingleScaleAnimation());
        mMarkerA.startAnimation();
    }

    /**
     * 渐现的效果
     */
    public void startAlphaAnimation() {
        mMarkerA.setAnimation(getAlphaAnimation());
        mMarkerA.startAnimation();
    }

    /**
     * 单方向的缩放动画  ，SCALE_X 横向缩放
     */
    public Animation getSingleScaleAnimation() {
        // Stretches the pin horizontally from normal width to double and back (1, 2, 1) over 1000
        // ms, then plays once more from the start because the repeat count is 1 with RESTART.
        SingleScaleAnimation scaleAnimation =
                new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_X, 1, 2, 1);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        return scaleAnimation;
    }

    /**
     * 动画集合
     */
    public void startAnimationSet() {
        // Four fresh animations are built and combined on each call: fade 3000 ms, turn 1000 ms,
        // horizontal stretch 1000 ms and uniform scale 2000 ms, each with one repeat.
        AnimationSet set = new AnimationSet();
        set.addAnimation(getAlphaAnimation());
        set.addAnimation(getRotateAnimation());
        set.addAnimation(getSingleScaleAnimation());
        set.addAnimation(getScaleAnimation());
        set.setAnimatorSetMode(0);
        set.setInterpolator(new LinearInterpolator());
        // All four callbacks are empty, so nothing is chained after the set ends.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        // setMaker calls this method right after creating the marker, so every new pin starts with
        // this set.
        mMarkerA.setAnimation(set);
        mMarkerA.startAnimation();
    }

    /**
     * 获取缩放动画
     */
    private Animation getScaleAnimation() {
        // Scales the pin uniformly from normal size to double and back over 2000 ms, then once
        // more.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return scaleAnimation;
    }

    /**
     * 获取旋转动画
     */
    private Animation getRotateAnimation() {
        // One full turn from 0 to 360 degrees in 1000 ms, then once more.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return rotateAnimation;
    }

    /**
     * 获取移动动画
     */
    private Animation getTransformation() {
        // Projects the marker to screen pixels. A marker drawn at (540, 960) gives a peak at (540,
        // 860), since screen y grows downward, and that peak is converted back to a LatLng.
        Point p = mBaiduMap.getProjection().toScreenLocation(markerLatLng);//获取屏幕位置
        //参数：地理坐标地点、屏幕坐标地点
        LatLng latLng1 = mBaiduMap.getProjection().fromScreenLocation(new Point(p.x, p.y - 100));
        // Moves from the marker to the point 100 pixels above and back in 500 ms, then once more.
        Transformation transformation = new Transformation(markerLatLng, latLng1, markerLatLng);
        transformation.setDuration(500);
        transformation.setRepeatMode(Animation.RepeatMode.RESTART);
        transformation.setRepeatCount(1);
        transformation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return transformation;
    }

    /**
     * 获取移动动画，从屏幕中点移到初始点
     */
    private Animation getTransformationPoint() {
        // Returns null when mScreenCenterPoint is null, so a caller must check the result before
        // passing it to setAnimation.
        if (mScreenCenterPoint != null) {
            Point point = new Point(mScreenCenterPoint.x, mScreenCenterPoint.y - 100);
            // The same 100-pixel hop as getTransformation, but built from screen points instead of
            // LatLngs.
            Transformation transformation = new Transformation(mScreenCenterPoint, point, mScreenCenterPoint);
            transformation.setDuration(500);
            transformation.setRepeatMode(Animation.RepeatMode.RESTART);
            transformation.setRepeatCount(1);
            transformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationRepeat() {
                }

                @Override
                public void onAnimationEnd() {
                }

                @Override
                public void onAnimationCancel() {
                }
            });
            return transformation;
        }
        return null;
    }

    /***
     * 获取渐现动画
     */
    private Animation getAlphaAnimation() {
        // Alpha goes 1 to 0 to 1, fading the pin out and back in over 3000 ms, then once more.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0, 1);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return alphaAnimation;
    }


    /* 系统方法 */

    @Override
    protected void onPause() {
        super.onPause();
        // MapView follows the activity lifecycle, so pause and resume are forwarded to it after
        // the base class handles them.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: the pin's animation is cancelled first, then the map view and the
        // geocoder are destroyed, and the shared icon bitmap is recycled last, after
        // super.onDestroy.
        mMarkerA.cancelAnimation();
        mMapView.onDestroy();
        mGeoCoder.destroy();
        mMapView = null;
        mMarkerA.remove();
        super.onDestroy();// in the end
        // 回收 bitmap 资源
        markerIcon.recycle();
    }
}
