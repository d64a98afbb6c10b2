/*
 * Shows each parameter entry as a single row of text holding its name; this adapter binds no
 * selection state and no click handling.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ParamDetail;

import java.util.ArrayList;

public class ParamAdapter extends BaseQuickAdapter<ParamDetail, BaseViewHolder> {

    public ParamAdapter(int layoutResId, ArrayList<ParamDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamDetail item) {
        helper.setText(R.id.tv_paramName, item.getName());
    }
}
