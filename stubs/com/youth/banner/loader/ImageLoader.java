// Stand-in for Banner's ImageLoader (com.youth.banner, not served by any registry): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image (a URL, a resource id, whatever the app passed to setImages) into the
 * ImageView the Banner made for it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
