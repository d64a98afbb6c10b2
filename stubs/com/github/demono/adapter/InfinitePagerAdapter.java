// Stand-in for AutoScrollViewPager's InfinitePagerAdapter (com.github.demono, not served by any registry): only the members this app calls.
package com.github.demono.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over getItemCount() items again and again: with more than one item the pager sees LOOPS
 * rounds of them, and AutoScrollViewPager starts in the middle so both directions go on.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    public static final int LOOPS = 200;

    private final List<View> mRecycled = new ArrayList<>();

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup container);

    @Override
    public int getCount() {
        int count = getItemCount();
        return count > 1 ? count * LOOPS : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
        View view = getItemView(position % getItemCount(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mRecycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
