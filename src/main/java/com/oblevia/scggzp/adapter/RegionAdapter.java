package com.oblevia.scggzp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.DistrictDetail;

import java.util.ArrayList;

/**
 * One province, city or district of the region picker per row: its name.
 */
public class RegionAdapter extends BaseQuickAdapter<DistrictDetail, BaseViewHolder> {

    public RegionAdapter(int layoutResId, ArrayList<DistrictDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictDetail item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
