package com.oblevia.scggzp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.EducationDetail;
import com.oblevia.scggzp.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Binds one EducationDetail per row, as WorkAdapter does for work experience. userType is fixed
 * at construction and decides whether the rl_p3_p1 block (with tv_edit) shows.
 */
public class EducationAdapter extends BaseQuickAdapter<EducationDetail, BaseViewHolder> {

    private int mUserType = 0;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public EducationAdapter(int layoutResId, ArrayList data, int userType) {
        super(layoutResId, data);
        mUserType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationDetail item) {

        // Times may come as "yyyy/MM/dd"; they are shown as "yyyy-MM-dd". A null time leaves an
        // empty side of " - ".
        String startTime = "";
        if (item.getStartTime() != null) {
            startTime = item.getStartTime().replaceAll("/", "-");
            Date date = TimeUtils.string2Date(startTime, format);
            startTime = TimeUtils.date2String(date, format);
        }

        String endTime = "";
        if (item.getEndTime() != null) {
            endTime = item.getEndTime().replaceAll("/", "-");
            Date date = TimeUtils.string2Date(endTime, format);
            endTime = TimeUtils.date2String(date, format);
        }

        helper.setText(R.id.tv_school, item.getSchool());
        helper.setText(R.id.tv_major, item.getMajor());
        helper.setText(R.id.tv_degree, item.getDegreeName());
        helper.setText(R.id.tv_startendtime, startTime + " - " + endTime);

        String remark = "";
        if (!TextUtils.isEmpty(item.getRemark())) {
            // Server text marks line breaks with <br>.
            remark = item.getRemark().replace("<br>", "\n");
        }
        helper.setText(R.id.tv_remark, remark);

        // Only the first row gets the filled radio icon.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_left_radio, R.mipmap.radio_on);
        } else {
            helper.setImageResource(R.id.iv_left_radio, R.mipmap.radio);
        }

        // The edit block shows only for user type 1, the job seeker who owns the résumé.
        helper.setGone(R.id.rl_p3_p1, mUserType == 1);

        // Taps on tv_edit go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_edit);
    }
}
