/*
 * Binds each job-fair company to a row with its name and three text lines: registered capital,
 * contact person and phone, and the counts of positions and people wanted.
 */
package com.oblevia.scggzp.ui.jobfair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.JobFairCompanyInfo;

import java.util.List;

public class JobFairCompanyListAdapter extends BaseRvAdapter<JobFairCompanyInfo> {

    public JobFairCompanyListAdapter(Context context, List<JobFairCompanyInfo> datas) {
        super(context, R.layout.item_jobfair_company_list, datas);
    }

    @Override
    public void bindView(CommViewHolder holder, JobFairCompanyInfo info) {
        // Registered capital is appended without an emptiness check, unlike the contact fields
        // below.
        String desc1 = "注册资金：" + info.getRegisteredCapital();

        String desc2 = "";
        // Each contact part is added only when non-empty and ends with four spaces. A contact name
        // with an empty phone gives just "联系人：name    ", and both empty leave the line blank.
        if (!TextUtils.isEmpty(info.getContacts())) {
            desc2 = "联系人：" + info.getContacts() + "    ";
        }
        if (!TextUtils.isEmpty(info.getContactNumber())) {
            desc2 += "联系电话：" + info.getContactNumber() + "    ";
        }

        // Both counts are always shown, whatever their values.
        String desc3 = "招聘职位：" + info.getPositionTotal() + "个";
        desc3 += "    招聘人数：" + info.getPeopleAmount() + "人";

        ((TextView) holder.getView(R.id.item_jobfair_company_list_txt_companyName)).setText(info.getCompanyName());
        ((TextView) holder.getView(R.id.item_jobfair_company_list_txt_desc1)).setText(desc1);
        ((TextView) holder.getView(R.id.item_jobfair_company_list_txt_desc2)).setText(desc2);
        ((TextView) holder.getView(R.id.item_jobfair_company_list_txt_desc3)).setText(desc3);
    }
}
