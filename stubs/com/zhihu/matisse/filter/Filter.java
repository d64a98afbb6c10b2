// Stand-in for Matisse's Filter (com.zhihu.matisse, not served by any registry): only the members this app calls.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

/** Vets each chosen item: a non-null cause drops the item and is shown to the user. */
public abstract class Filter {

    /** 1 KB, for byte limits: 5 * K * K is 5 MB. */
    public static final int K = 1024;

    public abstract IncapableCause filter(Context context, Item item);
}
