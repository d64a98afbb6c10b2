package com.oblevia.scggzp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.CommonDetail;

import java.util.ArrayList;

/**
 * One attachment of a news item per row: its name, or its address when it has no name.
 */
public class NewsAttachmentAdapter extends BaseQuickAdapter<CommonDetail, BaseViewHolder> {

    public NewsAttachmentAdapter(int layoutResId, ArrayList<CommonDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDetail item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? item.getUrl() : item.getName());
    }
}
