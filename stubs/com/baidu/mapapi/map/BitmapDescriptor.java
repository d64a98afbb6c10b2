// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker icon from a drawable resource; decoded when a map first draws it. */
public class BitmapDescriptor {
    private final int mResId;
    private Bitmap mBitmap;
    private boolean mRecycled = false;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    /** The icon, or null once recycled. */
    Bitmap getBitmap(Context context) {
        if (!mRecycled && mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
        }
        return mRecycled ? null : mBitmap;
    }

    public void recycle() {
        mRecycled = true;
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
