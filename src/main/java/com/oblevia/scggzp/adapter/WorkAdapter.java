/*
 * Binds each WorkDetail to one row of a work-history list. Start and end times are rewritten from
 * slash to dash form and then parsed and formatted again through TimeUtils, using one shared
 * yyyy-MM-dd pattern. The description has its <br> tags turned into line breaks, and only the
 * first row gets the filled radio icon. A section of the row is toggled by the user type fixed at
 * construction, and taps on the edit view go to the adapter's child-click listener.
 */
package com.oblevia.scggzp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.WorkDetail;
import com.oblevia.scggzp.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkAdapter extends BaseQuickAdapter<WorkDetail, BaseViewHolder> {

    private int mUserType = 0;

    /**
     * One pattern instance serves both parsing and formatting of the start and end times in
     * convert.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * userType is kept for every later bind; only the value 1 makes convert pass true to setGone.
     */
    public WorkAdapter(int layoutResId, ArrayList data, int userType) {
        super(layoutResId, data);
        mUserType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkDetail item) {

        String startTime = "";
        if(item.getStartTime() != null){
            // Slashes become dashes so the text fits the dash pattern, e.g. "2019/03/05" turns
            // into "2019-03-05" before the parse-and-format round trip; a null time stays "",
            // giving a range such as " - 2020-01-01".
            startTime = item.getStartTime().replaceAll("/","-");
            Date date = TimeUtils.string2Date(startTime,format);
            startTime = TimeUtils.date2String(date,format);
        }

        String endTime = "";
        if(item.getEndTime() != null){
            endTime = item.getEndTime().replaceAll("/","-");
            Date date = TimeUtils.string2Date(endTime,format);
            endTime = TimeUtils.date2String(date,format);
        }

        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_company, item.getCompany());
        helper.setText(R.id.tv_startendtime, startTime + " - " + endTime);

        String desc = "";
        if(!TextUtils.isEmpty(item.getDesc())){
            // Each "<br>" becomes a newline for the TextView; a null or empty description shows as
            // "".
            desc = item.getDesc().replace("<br>","\n");
        }
        helper.setText(R.id.tv_desc, desc);

        // The image is set on both branches because recycled holders keep whatever icon the
        // previous row set; only adapter position 0 gets radio_on.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_left_radio, R.mipmap.radio_on);
        } else {
            helper.setImageResource(R.id.iv_left_radio, R.mipmap.radio);
        }

        // rl_p3_p1 gets true only when mUserType is 1 and false for every other value.
        if (mUserType != 1) {
            helper.setGone(R.id.rl_p3_p1, false);
        } else {
            helper.setGone(R.id.rl_p3_p1, true);
        }

        // tv_edit taps are routed to the adapter's item-child click listener rather than the row
        // click.
        helper.addOnClickListener(R.id.tv_edit);

    }
}
