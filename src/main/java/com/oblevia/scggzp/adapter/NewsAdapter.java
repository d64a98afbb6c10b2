/*
 * Fills each row from a NewsDetail through BaseQuickAdapter's convert: title and creation time go
 * in as text, and the cover is loaded with Glide from its address into iv_indexImg.
 */
package com.oblevia.scggzp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.NewsDetail;

import java.util.ArrayList;

/**
 * One news item per row: its cover image (hidden when it has none), title and date.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    public NewsAdapter(int layoutResId, ArrayList<NewsDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        ImageView ivIndexImg = helper.getView(R.id.iv_indexImg);
        // Visibility is set in both branches because rows are reused: a row hidden for an item
        // without a cover must be shown again for one that has it.
        if (TextUtils.isEmpty(item.getIndexImg())) {
            ivIndexImg.setVisibility(View.GONE);
        } else {
            ivIndexImg.setVisibility(View.VISIBLE);
            Glide.with(helper.itemView.getContext()).load(item.getIndexImg()).into(ivIndexImg);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_createTime, item.getCreateTime());
    }
}
