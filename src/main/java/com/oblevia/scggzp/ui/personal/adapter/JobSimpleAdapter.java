/*
 * Binds a compact job row with position, salary and a summary line, without a logo or badge.
 */
package com.oblevia.scggzp.ui.personal.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.JobDetail;

import java.util.ArrayList;

public class JobSimpleAdapter extends BaseQuickAdapter<JobDetail, BaseViewHolder> {

    public JobSimpleAdapter(int layoutResId, ArrayList<JobDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobDetail item) {
        // Builds the summary from city, experience and education, joining the non-empty parts with
        // ' | '; for example 'C', 'E' and '' give 'C | E', and three empty parts give ''.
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

        helper.setText(R.id.tv_positionName, item.getPositionName());
        helper.setText(R.id.tv_salary, item.getSalary());
        helper.setText(R.id.tv_desc, desc);
    }
}
