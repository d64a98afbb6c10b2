package com.oblevia.scggzp.base;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a bottom tab bar: its title, its two icons and what it shows (a Fragment for the
 * main screens' pagers).
 */
public class TabEntity implements CustomTabEntity {

    private String mTitle;
    private int mSelectedIcon;
    private int mUnselectedIcon;
    private Object mObject;

    public TabEntity(String title, int selectedIcon, int unselectedIcon, Object object) {
        mTitle = title;
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
        mObject = object;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnselectedIcon;
    }

    public Object getObject() {
        return mObject;
    }
}
