/*
 * Shows district entries as rows of names, highlighting each entry whose flag is set.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.DistrictDetail;

import java.util.ArrayList;

public class DistrictAdapter extends BaseQuickAdapter<DistrictDetail, BaseViewHolder> {

    public DistrictAdapter(int layoutResId, ArrayList<DistrictDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictDetail item) {
        helper.setText(R.id.tv_districtName, item.getName());
        // Both branches set the background and the text colour, so a recycled row loses a previous
        // selection; unselected rows get a fully transparent background (alpha 00) and dark text.
        if (item.getFlag()) {
            helper.setBackgroundColor(R.id.rl_districtName, Color.parseColor("#e5e5e5"));//选中时背景变灰
            helper.setTextColor(R.id.tv_districtName, Color.parseColor("#3275e4"));
        } else {
            helper.setBackgroundColor(R.id.rl_districtName, Color.parseColor("#00000000"));
            helper.setTextColor(R.id.tv_districtName, Color.parseColor("#333333"));
        }
    }
}
