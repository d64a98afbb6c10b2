/*
 * Main company-side screen hosting five tabs in a bottom tab bar, kept in step with a
 * NoScrollViewPager. onCreate builds the tab entries, each carrying its fragment, wires tab
 * selection to the pager and page changes to the tab bar, then uploads the JPush registration id.
 * Each onResume refetches unread counts for the message-tab badge and checks the new-version flag
 * for a dot on the last tab. A JPushEventInfo event also refetches counts, back must be pressed
 * twice within two seconds to finish, and activity results go to the fragment on the current page.
 */
package com.oblevia.scggzp.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.oblevia.scggzp.api.CommAPIClient;
import com.oblevia.scggzp.api.UserAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.TabEntity;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.bean.MsgAmountInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.company.adapter.MainTabPagerAdapter;
import com.oblevia.scggzp.ui.company.fragment.CompanyHomeFragment;
import com.oblevia.scggzp.ui.company.fragment.CompanyJobFragment;
import com.oblevia.scggzp.ui.company.fragment.CompanyMessageFragment;
import com.oblevia.scggzp.ui.company.fragment.CompanyMineFragment;
import com.oblevia.scggzp.ui.company.fragment.CompanyTopicFragment;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.NoScrollViewPager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyMainActivity extends BaseActivity {

    /**
     * Not private, because the generated CompanyMainActivity_ViewBinding assigns these fields
     * directly.
     */
    @BindView(R.id.activity_main_menu_tablayout)
    CommonTabLayout mMenuTabLayout;
    @BindView(R.id.activity_main_tab_view_pager)
    NoScrollViewPager mMainViewPager;

    MainTabPagerAdapter mAdapter;

    /**
     * Order fixes the tab indices: 0 home, 1 jobs, 2 messages, 3 topics, 4 mine; the badge uses 2
     * and the version dot uses 4.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;
    private int appNewVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_company);

        // Each entry carries its fragment instance, which MainTabPagerAdapter receives through
        // mTabEntities.
        mTabEntities.add(new TabEntity(getString(R.string.nav_home), R.mipmap.home_home_on, R.mipmap.home_home, CompanyHomeFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_job_position), R.mipmap.home_qiuzhi_on, R.mipmap.home_qiuzhi, CompanyJobFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_message), R.mipmap.home_xiaoxi_on, R.mipmap.home_xiaoxi, CompanyMessageFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_topic), R.mipmap.home_huati_on, R.mipmap.home_huati, CompanyTopicFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_mine), R.mipmap.home_me_on, R.mipmap.home_me, CompanyMineFragment.newInstance()));

        mMenuTabLayout.setTabData(mTabEntities);
        // This listener and the page-change listener below keep the tab bar and pager showing the
        // same index in both directions.
        mMenuTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // With five pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // destroy fragments.
        mMainViewPager.setOffscreenPageLimit(4);
        mAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, mTabEntities);
        mMainViewPager.setAdapter(mAdapter);
        mMainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMenuTabLayout.setCurrentTab(position);
            }
        });
        mMainViewPager.setCurrentItem(0);
        mMenuTabLayout.setCurrentTab(0);
        // 极光推送
        updatePushId();
    }

    private void setAppNewVersionFlag() {
        appNewVersion = CommonUtils.getAppNewVersion();
        // Only the value 1 shows the dot on the mine tab; other values do not hide a dot already
        // shown.
        if (appNewVersion == 1) {
            mMenuTabLayout.showDot(4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result.
        mAdapter.getItem(mMainViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 极光推送
     */
    private void updatePushId() {
        final String pushId = JPushInterface.getRegistrationID(getApplicationContext());
        // An empty registration id skips the upload; the callback overrides nothing, so the reply
        // is ignored.
        if (!TextUtils.isEmpty(pushId)) {
            UserAPIClient.get().getDetail(this, pushId, new Callback.NetCallback<Void>() {
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMsgAmount();
        setAppNewVersionFlag();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one over 2000 ms after the last toast, shows the toast; e.g.
            // presses at 0 and 1500 ms finish, while 0 and 2500 ms toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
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
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getMsgAmount() {
        CommAPIClient.get().getMsgAmount(this, new Callback.NetCallback<MsgAmountInfo>() {

            // A new callback is created per request, so these counters start at 0 for every fetch.
            private int msgCount = 0;
            private int lookCount = 0;
            private int commCount = 0;
            private int msgTotal = 0;

            @Override
            public void onSuccess(MsgAmountInfo msgAmountInfo) {
                msgCount = msgAmountInfo.getNewNoticeTotal();
                lookCount = msgAmountInfo.getNewLookJobPersonalTotal();
                commCount = msgAmountInfo.getNewChatTotal();
                // Sums notices, job-view notices and chats; e.g. 2 + 1 + 0 shows a badge of 3 on
                // tab 2, and a total of 0 hides it.
                msgTotal = msgCount + lookCount + commCount;
                if (msgTotal > 0) {
                    mMenuTabLayout.showMsg(2, msgTotal);
                    // Shifts the badge by -5 and 5 from its default position on the message tab.
                    mMenuTabLayout.setMsgMargin(2, -5, 5);
                } else {
                    mMenuTabLayout.hideMsg(2);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo jPushEventInfo) {
        getMsgAmount();
    }
}
