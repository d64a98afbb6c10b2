/*
 * Generic RecyclerView adapter over a caller-supplied list, using one item layout for every row.
 * onCreateViewHolder inflates that layout into a CommViewHolder and calls the createView hook once
 * per holder. onBindViewHolder records the position, wires the click listener and delegates
 * drawing to bindView. The addData methods change the list and refresh the whole view.
 */
package com.oblevia.scggzp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<CommViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    protected int mLayoutId;

    private KRVBaseListAdapter.OnItemClickListener<T> mOnItemClickListener;


    public BaseRvAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // The given list is kept as is, not copied, so outside changes to it show up here; null
        // becomes an empty list, so mDatas is never null afterwards.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public CommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommViewHolder viewHolder = CommViewHolder.get(mContext, parent, mLayoutId);
        createView(viewHolder);
        return viewHolder;
    }

    public void createView(CommViewHolder viewHolder) {

    }

    @Override
    public void onBindViewHolder(CommViewHolder holder, int position) {
        // The click handler is rebuilt on every bind, capturing the item and position at bind
        // time.
        setOnItemClick(mDatas.get(position), holder.itemView, position);
        holder.setIndex(position);
        bindView(holder, mDatas.get(position));
    }

    public abstract void bindView(CommViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public T getItem(int index) {
        // Returns null for an index at or past the end instead of throwing.
        if (mDatas != null && mDatas.size() > index) {
            return mDatas.get(index);
        }
        return null;
    }

    public void clearAll() {
        // Does not call notifyDataSetChanged; the caller must refresh the view afterwards.
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public void addData(List<T> datas) {
        if (mDatas != null && datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addData(int index, List<T> datas) {
        if (mDatas != null && datas != null) {
            mDatas.addAll(index, datas);
            notifyDataSetChanged();
        }
    }

    public void addData(int index, T data) {
        // A null item is skipped rather than added.
        if (mDatas != null && data != null) {
            mDatas.add(index, data);
            notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        if (mDatas != null && data != null) {
            mDatas.add(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(KRVBaseListAdapter.OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected void setOnItemClick(final T data, View convertView, final int index) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks on rows already shown.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data, v, index);
                }
            }
        });
    }

}
