/*
 * Shows search history strings as rows, with the section title only on the first row and a
 * clear-all button only on the last. Each row's delete and clear-all buttons carry the row
 * position as a tag and send clicks to listeners supplied by the owning screen.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;

import java.util.List;

/**
 * 搜索框历史搜索内容列表
 */

public class SearchHistoryAdapter extends BaseRvAdapter<String> {
    private View.OnClickListener mDelClickListener;
    private View.OnClickListener mDelAllClickListener;

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(context, R.layout.item_search_history, data);
    }

    @Override
    public void bindView(CommViewHolder holder, String s) {
        // For example, with 3 entries the title shows on index 0 and clear-all on index 2; a
        // single entry shows both.
        holder.getView(R.id.item_search_history_txt_title).setVisibility(holder.getIndex() == 0 ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.item_search_history_txt_content)).setText(s);
        holder.getView(R.id.item_search_history_btn_del_all).setVisibility(holder.getIndex() == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // The position tag lets one shared listener find which entry was tapped.
        holder.getView(R.id.item_search_history_btn_del).setTag(holder.getIndex());
        holder.getView(R.id.item_search_history_btn_del_all).setTag(holder.getIndex());
        // The listeners are read at bind time, so they must be set before rows bind; a null
        // listener leaves the button without a click handler.
        holder.getView(R.id.item_search_history_btn_del).setOnClickListener(mDelClickListener);
        holder.getView(R.id.item_search_history_btn_del_all).setOnClickListener(mDelAllClickListener);

    }

    public void setmDelClickListener(View.OnClickListener delClickListener) {
        mDelClickListener = delClickListener;
    }

    public void setmDelAllClickListener(View.OnClickListener delAllClickListener) {
        mDelAllClickListener = delAllClickListener;
    }
}
