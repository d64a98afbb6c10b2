/*
 * Hosts the expert's main screen with two tabs, home and mine, and each tab carries its fragment
 * in a TabEntity. One entity list feeds both the tab bar and the pager adapter. A listener on each
 * side keeps the tab bar and the pager on the same position. onCreate also sends the push
 * registration ID once if one exists. Each onResume rereads the new-version flag to dot the mine
 * tab. Back is intercepted so that two presses within two seconds are needed to finish.
 */
package com.oblevia.scggzp.ui.expert;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.UserAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.TabEntity;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.company.adapter.MainTabPagerAdapter;
import com.oblevia.scggzp.ui.expert.fragment.ExpertHomeFragment;
import com.oblevia.scggzp.ui.expert.fragment.ExpertMineFragment;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.NoScrollViewPager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class ExpertHomeActivity extends BaseActivity {

    @BindView(R.id.activity_main_menu_tablayout)
    CommonTabLayout mMenuTabLayout;

    @BindView(R.id.activity_main_tab_view_pager)
    NoScrollViewPager mMainViewPager;

    /**
     * 用户点击返回键的时间
     */
    private long exitTime = 0;
    /**
     * Insertion order fixes tab positions: 0 is home and 1 is mine, which setAppNewVersionFlag
     * relies on.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int appNewVersion = 0;//0:最新 1:有新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_expert_home_activity);

        //导航栏
        mTabEntities.add(new TabEntity(getString(R.string.expert_nav_home), R.mipmap.home_home_on, R.mipmap.home_home, ExpertHomeFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.expert_nav_mine), R.mipmap.home_me_on, R.mipmap.home_me, ExpertMineFragment.newInstance()));
        mMenuTabLayout.setTabData(mTabEntities);
        mMenuTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and the pager's listener then sets the same tab back,
                // so the two stay in step.
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //内容区
        mMainViewPager.setOffscreenPageLimit(4);
        mMainViewPager.setAdapter(new MainTabPagerAdapter(getSupportFragmentManager(), this, mTabEntities));
        mMainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMenuTabLayout.setCurrentTab(position);
            }
        });

        //默认选中第一项
        mMainViewPager.setCurrentItem(0);
        mMenuTabLayout.setCurrentTab(0);
        updatePushId();
    }

    /**
     * 设置App新版本标志
     */
    private void setAppNewVersionFlag() {
        appNewVersion = CommonUtils.getAppNewVersion();
        // Only 1 puts the dot on position 1, the mine tab, and any other value changes nothing
        // here.
        if (appNewVersion == 1) { //有新版本
            mMenuTabLayout.showDot(1);
        }
    }

    /**
     * 两秒内连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: with exitTime 0 the first press always gives a large difference, shows
                // the toast and stores now as t. A press at t+1500 gives 1500, so finish runs. A
                // press at t+2500 toasts again and restarts the window. A gap of exactly 2000 also
                // finishes.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(R.string.guide_exit_app);
                    exitTime = System.currentTimeMillis();
                } else {
                    try {
                        finish();
                    } catch (Exception e) {
                        Logger.e("App Exit Exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                // Consuming back on both branches stops the default handling from finishing on the
                // first press.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 上报极光推送RegistrationID
     */
    private void updatePushId() {
        String clientId = JPushInterface.getRegistrationID(getApplicationContext());
        // Nothing is sent when the ID is null or empty, and the empty callback means the response
        // is not acted on here.
        if (!TextUtils.isEmpty(clientId)) {
            UserAPIClient.get().getDetail(this, clientId, new Callback.NetCallback<Void>() {
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a flag that changed while the screen was hidden shows when
        // it returns.
        setAppNewVersionFlag();
    }
}
