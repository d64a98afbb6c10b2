package com.oblevia.scggzp.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A FragmentStatePagerAdapter with one page per list entry. Subclasses make the page of an
 * entry in getItem.
 */
public abstract class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    protected Context mContext;
    protected List<T> mList;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, Context context, List<T> list) {
        super(fm);
        mContext = context;
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
