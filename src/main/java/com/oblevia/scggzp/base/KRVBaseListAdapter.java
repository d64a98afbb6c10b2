package com.oblevia.scggzp.base;

import android.view.View;

/**
 * Holds the row-click callback of the app's list adapters (BaseRvAdapter and those built on it).
 */
public abstract class KRVBaseListAdapter {

    public interface OnItemClickListener<T> {
        /**
         * @param data     the entry of the row
         * @param view     the row's view that was clicked
         * @param position the row's index in the adapter's list
         */
        void onItemClick(T data, View view, int position);
    }
}
