/*
 * Binds job listings with separate text views for position, salary, company, address, experience
 * and education, plus a badge shown only for group 2.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.utils.StringUtils;

import java.util.ArrayList;

public class JobAdapter2 extends BaseQuickAdapter<JobDetail, BaseViewHolder> {

    public JobAdapter2(int layoutResId, ArrayList<JobDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobDetail item) {
        helper.setText(R.id.tv_positionName, item.getPositionName());
        helper.setText(R.id.tv_salary, item.getSalary());
        helper.setText(R.id.tv_companyName, item.getCompanyName());
        // Other groups clear the badge image so that a recycled row does not keep it.
        if (item.getGroupId() == 2) {
            helper.setImageResource(R.id.iv_group, R.mipmap.member_jinpai);
        } else {
            ((ImageView) helper.getView(R.id.iv_group)).setImageDrawable(null);
        }

        // An empty address removes its view from the layout; the other branch makes it visible
        // again, which a recycled row needs after it was hidden.
        if (StringUtils.isEmpty(item.getAddress())){
            helper.setGone(R.id.tv_address, false);
        }else {
            helper.setVisible(R.id.tv_address, true);
            helper.setText(R.id.tv_address, item.getAddress());
        }
        helper.setText(R.id.tv_experience, item.getExperience());
        helper.setText(R.id.tv_education, item.getEducation());
    }
}
