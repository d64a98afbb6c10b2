/*
 * Shows distance options as rows of names, highlighting each entry whose flag is set.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.DistanceDetail;

import java.util.ArrayList;

public class DistanceAdapter extends BaseQuickAdapter<DistanceDetail, BaseViewHolder> {

    public DistanceAdapter(int layoutResId, ArrayList<DistanceDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistanceDetail item) {
        helper.setText(R.id.tv_paramName, item.getName());
        // Both branches set the background and the text colour, so a recycled row loses a previous
        // selection; unselected rows get a fully transparent background (alpha 00) and dark text.
        if (item.getFlag()) {
            helper.setBackgroundColor(R.id.rl_paramName, Color.parseColor("#e5e5e5"));//选中时背景变灰
            helper.setTextColor(R.id.tv_paramName, Color.parseColor("#3275e4"));
        } else {
            helper.setBackgroundColor(R.id.rl_paramName, Color.parseColor("#00000000"));
            helper.setTextColor(R.id.tv_paramName, Color.parseColor("#333333"));
        }
    }
}
