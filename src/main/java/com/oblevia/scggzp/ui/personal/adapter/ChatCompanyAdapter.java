/*
 * Binds company chat contacts to list rows, showing a location line, a logo or photo, a
 * recommendation tag, the name and a badge for one member group.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ChatUserDetail;

import java.util.ArrayList;

public class ChatCompanyAdapter extends BaseQuickAdapter<ChatUserDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    public ChatCompanyAdapter(int layoutResId, ArrayList<ChatUserDetail> data, RequestOptions options, Context context) {
        super(layoutResId, data);

        mOptions = options;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatUserDetail item) {
        // Province, city and district are joined with no separator, and empty parts are skipped;
        // for example 'A', '' and 'C' give 'AC', and three empty parts give ''.
        String address = "";
        if (!TextUtils.isEmpty(item.getProvince())) {
            address += item.getProvince();
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            address += item.getCity();
        }
        if (!TextUtils.isEmpty(item.getDistrict())) {
            address += item.getDistrict();
        }

        String logo = "";
        // The photo is preferred, and the logo is used only when the photo is empty.
        if (!TextUtils.isEmpty(item.getPhoto())) {
            logo = item.getPhoto();
        } else {
            logo = item.getLogo();
        }
        Glide.with(mContext).load(logo).apply(mOptions).into((ImageView) helper.getView(R.id.iv_logo));
        // Both branches set the tag text so that a recycled row does not keep a previous item's
        // tag.
        if (item.getIsRecommend() == 1) {
            helper.setText(R.id.tv_isRecommend, "推荐");
        } else {
            helper.setText(R.id.tv_isRecommend, "");
        }
        helper.setText(R.id.tv_companyName, item.getName());
        helper.setText(R.id.tv_desc, address);
        // Only group 2 gets the badge; other rows clear the image, since a recycled row would
        // otherwise keep the previous badge.
        if (item.getGroupId() == 2) {
            helper.setImageResource(R.id.iv_group, R.mipmap.member_jinpai);
        } else {
            ((ImageView) helper.getView(R.id.iv_group)).setImageDrawable(null);
        }
    }
}
