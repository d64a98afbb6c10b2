/*
 * Shows the given ImageViews as pages: instantiateItem adds the view for a position to the
 * container and returns that same view as the page key, isViewFromObject compares by identity, and
 * destroyItem removes the view again.
 */
package com.oblevia.scggzp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The guide screen's pages: one image per page, in list order.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> mImageViews;

    public GuidePagerAdapter(ArrayList<ImageView> imageViews) {
        mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
