/*
 * Binds job listings to rows: the company logo loaded by Glide, salary, position, company name, a
 * summary line and a badge for one member group.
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
import com.oblevia.scggzp.models.JobDetail;

import java.util.ArrayList;

public class JobAdapter extends BaseQuickAdapter<JobDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    public JobAdapter(int layoutResId, ArrayList<JobDetail> data, RequestOptions options, Context context) {
        super(layoutResId, data);

        mOptions = options;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobDetail item) {
        // The summary joins city, experience and education with ' | ', adding the separator only
        // when text already precedes it. For example, city '', experience 'E' and education 'D'
        // give 'E | D', and three empty parts give ''.
        String desc = "";
        if (!TextUtils.isEmpty(item.getCity())) {
            desc += item.getCity();
        }
        if (!TextUtils.isEmpty(item.getExperience())) {
            desc += (desc.isEmpty() ? "" : " | ") + item.getExperience();
        }
        if (!TextUtils.isEmpty(item.getEducation())) {
            desc += (desc.isEmpty() ? "" : " | ") + item.getEducation();
        }

        Glide.with(mContext).load(item.getLogo()).apply(mOptions).into((ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_salary, item.getSalary());
        helper.setText(R.id.tv_positionName, item.getPositionName());
        helper.setText(R.id.tv_companyName, item.getCompanyName());
        helper.setText(R.id.tv_desc, desc);
        // Only group 2 shows the badge; other groups clear the image so that a recycled row does
        // not keep it.
        if (item.getGroupId() == 2) {
            helper.setImageResource(R.id.iv_group, R.mipmap.member_jinpai);
        } else {
            ((ImageView) helper.getView(R.id.iv_group)).setImageDrawable(null);
        }
    }
}
