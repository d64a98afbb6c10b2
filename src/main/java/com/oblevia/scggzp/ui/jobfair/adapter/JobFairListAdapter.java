/*
 * Binds each job fair to a row showing its title, its time span and its address.
 */
package com.oblevia.scggzp.ui.jobfair.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.JobFairInfo;

import java.util.List;

public class JobFairListAdapter extends BaseRvAdapter<JobFairInfo> {

    public JobFairListAdapter(Context context, List<JobFairInfo> datas) {
        super(context, R.layout.item_jobfair_list, datas);
    }

    @Override
    public void bindView(CommViewHolder holder, JobFairInfo info) {
        ((TextView) holder.getView(R.id.item_jobfair_list_txt_name)).setText(info.getTitle());
        ((TextView) holder.getView(R.id.item_jobfair_list_txt_time)).setText(info.getStartTime() + "  -  " + info.getEndTime());
        ((TextView) holder.getView(R.id.item_jobfair_list_txt_address)).setText(info.getAddress());
    }
}
