// Stand-in for Matisse's Item (com.zhihu.matisse, not served by any registry): only the members this app calls.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

/** One chosen file, as the filters see it: its Uri, mime type and size in bytes. */
public class Item {

    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public boolean isGif() {
        return MimeType.GIF.toString().equals(mimeType);
    }
}
