/*
 * Writes each PositionDetail's name into the row's tv_name through BaseQuickAdapter's convert; the
 * layout passed in must hold that id, and no click handling is set here.
 */
package com.oblevia.scggzp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.PositionDetail;

import java.util.ArrayList;

/**
 * One position of the position picker per row: its name.
 */
public class PositionAdapter extends BaseQuickAdapter<PositionDetail, BaseViewHolder> {

    public PositionAdapter(int layoutResId, ArrayList<PositionDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionDetail item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
