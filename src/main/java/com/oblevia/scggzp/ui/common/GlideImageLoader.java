/*
 * Adapts Glide to the banner library's ImageLoader, loading each banner path into its ImageView
 * through the application context, so loads follow the application's lifecycle rather than one
 * activity's.
 */
package com.oblevia.scggzp.ui.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图片加载
 *
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
