/*
 * Fills each row from a NewsDetail with only its title and creation time, so unlike NewsAdapter it
 * loads no image; the row layout must contain tv_title and tv_createTime.
 */
package com.oblevia.scggzp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.NewsDetail;

import java.util.ArrayList;

/**
 * One news item per row, text only: its title and date.
 */
public class NewsSimpleAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    public NewsSimpleAdapter(int layoutResId, ArrayList<NewsDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_createTime, item.getCreateTime());
    }
}
