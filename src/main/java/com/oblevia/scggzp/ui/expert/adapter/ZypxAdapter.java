/*
 * Binds each ZypxDetail into one list row: Glide loads its index image with the shared
 * RequestOptions, and the title, class total, class time and sign-up count fill four text views.
 */
package com.oblevia.scggzp.ui.expert.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ZypxDetail;

import java.util.ArrayList;

public class ZypxAdapter extends BaseQuickAdapter<ZypxDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    public ZypxAdapter(int layoutId, ArrayList dataList, RequestOptions requestOptions, Context context) {
        super(layoutId, dataList);

        mOptions = requestOptions;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZypxDetail item) {

        Glide.with(mContext)
                .load(item.getIndexImg())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_indexImg));

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_classTotal, item.getClassTotal());
        helper.setText(R.id.tv_classTime, item.getClassTime());
        // The count is concatenated with "人报名", so a value of 12 shows "12人报名".
        helper.setText(R.id.tv_peopleAmout, item.getPeopleAmout() + "人报名");
    }
}
