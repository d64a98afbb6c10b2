/*
 * Lists past search strings, one per row.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        // Registering both child views routes taps on the title and on the clear icon to the
        // adapter's child-click listener, where the view id tells the two apart.
        helper.addOnClickListener(R.id.tv_title);
        helper.addOnClickListener(R.id.iv_history_clear);
    }
}
