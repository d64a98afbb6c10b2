/*
 * Rejects GIFs in the Matisse picker that exceed a byte limit or fall below a minimum width or
 * height, returning the reason as an IncapableCause; a null result lets the item through.
 */
package com.oblevia.scggzp.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述: 图片选择的 GIF 过滤器: a GIF must be at least minWidth x minHeight and at most
 * maxSize bytes. Other images pass.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    /**
     * @param maxSizeInBytes e.g. 5 * Filter.K * Filter.K (5 MB)
     */
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!item.isGif()) {
            return null;
        }
        // The size check runs before the file is opened. The message uses integer division by K*K,
        // so a limit of 5.5 MB reads as 5M.
        if (item.size > mMaxSize) {
            return new IncapableCause("GIF 图片不能超过 " + mMaxSize / (K * K) + "M");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, without loading the pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A file that can't be opened is rejected as well.
            return new IncapableCause("无法读取该图片");
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight) {
            return new IncapableCause("GIF 图片不能小于 " + mMinWidth + "x" + mMinHeight);
        }
        return null;
    }
}
