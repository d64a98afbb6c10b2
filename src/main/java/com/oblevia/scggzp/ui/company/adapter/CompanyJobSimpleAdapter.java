/*
 * ListView-style adapter that shows a company's jobs as rows holding the position name, the salary
 * and one line that joins city, experience and education. It reads directly from the list it was
 * given and keeps no copy.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.JobInfo;

import java.util.List;

/**
 * 公司发布职位(列表形式)
 */
public class CompanyJobSimpleAdapter extends BaseAdapter {
    private Context mContext;
    private List<JobInfo> mDatas;

    public CompanyJobSimpleAdapter(Context context, List<JobInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list;
        // getItem and getView still expect a non-null list.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view argument is not used.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_job_simple, viewGroup, false);
        JobInfo info = mDatas.get(i);
        ((TextView) convertView.findViewById(R.id.item_company_job_txt_name)).setText(info.getPositionName());
        ((TextView) convertView.findViewById(R.id.item_company_job_txt_salary)).setText(info.getSalary());
        String city = info.getCity();
        String experience = info.getExperience();
        String education = info.getEducation();
        ((TextView) convertView.findViewById(R.id.item_company_job_txt_request)).setText((city + " " + experience + " " + education));

        return convertView;
    }
}
