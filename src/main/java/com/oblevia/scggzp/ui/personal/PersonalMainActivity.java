/*
 * Hosts the job seeker's four main pages behind a bottom tab bar and keeps the tab bar and the
 * view pager on the same page: a tab tap moves the pager, and a page change selects the tab. Each
 * resume refreshes the unread-message badge and the new-version dot, and a JPushEventInfo event
 * refreshes the badge again. On creation it sends the push registration id, when there is one, to
 * the server. The back key must be pressed twice to close the screen.
 */
package com.oblevia.scggzp.ui.personal;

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
import com.oblevia.scggzp.api.CommAPIClient;
import com.oblevia.scggzp.api.UserAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.TabEntity;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.bean.MsgAmountInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.company.adapter.MainTabPagerAdapter;
import com.oblevia.scggzp.ui.personal.fragment.PersonalHomeFragment;
import com.oblevia.scggzp.ui.personal.fragment.PersonalJobFragment;
import com.oblevia.scggzp.ui.personal.fragment.PersonalMessageFragment;
import com.oblevia.scggzp.ui.personal.fragment.PersonalMineFragment;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Job seeker home with four tabs: 2 is messages, which gets the count badge, and 3 is mine, which
 * gets the update dot.
 */
public class PersonalMainActivity extends BaseActivity {

    /**
     * Both views are set by PersonalMainActivity_ViewBinding and stay null until that binding
     * runs.
     */
    @BindView(R.id.activity_main_menu_tablayout)
    CommonTabLayout mMenuTabLayout;
    @BindView(R.id.activity_main_tab_view_pager)
    NoScrollViewPager mMainViewPager;

    /**
     * Pages come from mTabEntities in the same order as the tabs, so a tab index is also a page
     * index.
     */
    MainTabPagerAdapter mAdapter;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_personal);

        // The tab order is fixed as home 0, jobs 1, messages 2 and mine 3, and the calls
        // showMsg(2, ...) and showDot(3) depend on it.
        mTabEntities.add(new TabEntity(getString(R.string.nav_home), R.mipmap.home_home_on, R.mipmap.home_home, PersonalHomeFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_job_position), R.mipmap.home_qiuzhi_on, R.mipmap.home_qiuzhi, PersonalJobFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_message), R.mipmap.home_xiaoxi_on, R.mipmap.home_xiaoxi, PersonalMessageFragment.newInstance()));
        mTabEntities.add(new TabEntity(getString(R.string.nav_mine), R.mipmap.home_me_on, R.mipmap.home_me, PersonalMineFragment.newInstance()));

        mMenuTabLayout.setTabData(mTabEntities);
        mMenuTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Every page stays alive: PersonalJobFragment keeps its state in static fields.
        mMainViewPager.setOffscreenPageLimit(3);
        mAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, mTabEntities);
        mMainViewPager.setAdapter(mAdapter);
        mMainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMenuTabLayout.setCurrentTab(position);
            }
        });
        // Both are set to page 0 so the selected tab and the shown page agree from the start.
        mMainViewPager.setCurrentItem(0);
        mMenuTabLayout.setCurrentTab(0);
        // 极光推送
        updatePushId();
    }

    private void setAppNewVersionFlag() {
        // This runs on every resume; when getAppNewVersion returns 1 the dot on tab 3 is shown,
        // and other values leave tab 3 as it is.
        if (CommonUtils.getAppNewVersion() == 1) {
            mMenuTabLayout.showDot(3);
        }
    }

    /**
     * 极光推送
     */
    private void updatePushId() {
        // An empty registration id skips the request entirely; the callback overrides nothing, so
        // the reply is ignored.
        final String pushId = JPushInterface.getRegistrationID(getApplicationContext());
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
        // For example, a first press at 10000 ms with exitTime 0 gives 10000 > 2000, so the toast
        // shows and exitTime becomes 10000. A press at 11500 then gives 1500 and the screen
        // finishes, as would a gap of exactly 2000. The back key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back twice within 2000 ms finishes the screen.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(R.string.guide_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getMsgAmount() {
        CommAPIClient.get().getMsgAmount(this, new Callback.NetCallback<MsgAmountInfo>() {
            @Override
            public void onSuccess(MsgAmountInfo msgAmountInfo) {
                // For example, 2 notices, 1 company that viewed the resume and 3 chats give a
                // badge of 6 on tab 2; a total of 0 hides the badge.
                int msgTotal = msgAmountInfo.getNewNoticeTotal() + msgAmountInfo.getNewLookResumeCompanyTotal()
                        + msgAmountInfo.getNewChatTotal();
                if (msgTotal > 0) {
                    mMenuTabLayout.showMsg(2, msgTotal);
                    mMenuTabLayout.setMsgMargin(2, -5, 5);
                } else {
                    mMenuTabLayout.hideMsg(2);
                }
            }
        });
    }

    /**
     * Any JPushEventInfo triggers a fresh count from the server, whatever the event carries;
     * ThreadMode.MAIN delivers it on the main thread, where the tab layout can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo jPushEventInfo) {
        getMsgAmount();
    }
}
