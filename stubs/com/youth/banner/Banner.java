// Stand-in for Banner (com.youth.banner, not served by any registry): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.demono.AutoScrollViewPager;
import com.github.demono.adapter.InfinitePagerAdapter;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: start() shows the images through the loader, one page each, and moves on by
 * itself while there is more than one.
 */
public class Banner extends FrameLayout {

    private final AutoScrollViewPager mViewPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new AutoScrollViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        final List<Object> images = new ArrayList<>(mImages);
        final ImageLoader loader = mImageLoader;
        mViewPager.setAdapter(new InfinitePagerAdapter() {
            @Override
            public int getItemCount() {
                return images.size();
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup container) {
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) {
                    loader.displayImage(container.getContext(), images.get(position), imageView);
                }
                return imageView;
            }
        });
        if (images.size() > 1) {
            mViewPager.startAutoScroll();
        } else {
            mViewPager.stopAutoScroll();
        }
        return this;
    }
}
