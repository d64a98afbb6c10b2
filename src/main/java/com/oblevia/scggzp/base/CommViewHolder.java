/*
 * ViewHolder that inflates a row layout and caches child view lookups by id in a SparseArray, so
 * repeated getView calls on a bound row skip findViewById.
 */
package com.oblevia.scggzp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    private int mIndex;

    public CommViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static CommViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommViewHolder holder = new CommViewHolder(context, itemView, parent);
        return holder;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        // The position is also stored as the item view's tag, so code holding only the view can
        // read it.
        this.itemView.setTag(mIndex);
        this.mIndex = mIndex;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

}
