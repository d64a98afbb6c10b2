/*
 * Home-screen pager adapter whose list entries are tab descriptors that also carry their page. The
 * title comes from the tab entry, and the page is the fragment object that the entry holds.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.oblevia.scggzp.base.BaseFragmentStatePagerAdapter;
import com.oblevia.scggzp.base.TabEntity;

import java.util.List;

/**
 * 首页主页面适配器
 * 首页专用适配器，一个页面一个fragment专用适配器
 */
public class MainTabPagerAdapter extends BaseFragmentStatePagerAdapter<CustomTabEntity> {
    public MainTabPagerAdapter(FragmentManager fm, Context context, List<CustomTabEntity> data) {
        super(fm, context, data);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every list entry must be a CustomTabEntity.
        return ((CustomTabEntity) getList().get(position)).getTabTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // Each entry must be a TabEntity holding a Fragment, or the casts throw
        // ClassCastException; a position always returns the same stored fragment instance.
        return (Fragment) ((TabEntity) getList().get(position)).getObject();
    }
}
