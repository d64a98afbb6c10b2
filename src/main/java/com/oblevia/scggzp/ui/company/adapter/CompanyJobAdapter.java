/*
 * Shows JobInfo records in a recycler list built on the project's base adapter. The constructor
 * passes the row layout and the data to the base class, and bindView copies six pieces of one
 * job's display text into that row's labels.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.JobInfo;

import java.util.List;

/**
 * 我的招聘列表适配器
 */

public class CompanyJobAdapter extends BaseRvAdapter<JobInfo> {

    public CompanyJobAdapter(Context context, List<JobInfo> data) {
        super(context, R.layout.item_company_job, data);
    }

    /**
     * Uses the display-name getters for salary, city, experience and education, unlike the simple
     * job adapter, which reads the raw getters.
     */
    @Override
    public void bindView(CommViewHolder holder, JobInfo info) {
        ((TextView) holder.getView(R.id.item_company_job_txt_name)).setText(info.getPositionName());
        ((TextView) holder.getView(R.id.item_company_job_txt_salary)).setText(info.getSalaryName());
        ((TextView) holder.getView(R.id.item_company_job_txt_company_name)).setText(info.getCompany());
        ((TextView) holder.getView(R.id.item_company_job_txt_addr)).setText(info.getCityName());
        ((TextView) holder.getView(R.id.item_company_job_txt_experience)).setText(info.getExperienceName());
        ((TextView) holder.getView(R.id.item_company_job_txt_edu)).setText(info.getEducationName());
    }
}
