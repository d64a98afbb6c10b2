/*
 * Binds each appointment record from the expert's side into a list row, showing the photo and name
 * of the user who booked. It fills the booked date and slot and the booking time, then derives a
 * status label from the begin, finish and score flags and from the server time set against the
 * slot's start and end. The status view is first reset to hidden with no listener, and at most one
 * branch shows it again. Only the finished, in-progress and expired states make the status
 * tappable; the photo, name and text rows are always registered as child clicks.
 */
package com.oblevia.scggzp.ui.expert.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ExpertAppointDetail;
import com.oblevia.scggzp.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppointPersonalAdapter extends BaseQuickAdapter<ExpertAppointDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Minute-precision pattern for every parse below; the date and slot time are joined with a
     * space so the string fits it.
     */
    private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The options and context are stored for the photo load that convert runs on each bound row.
     */
    public AppointPersonalAdapter(int layoutResId, ArrayList data, RequestOptions options, Context context) {
        super(layoutResId, data);
        this.mOptions = options;
        this.mContext = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ExpertAppointDetail item) {
        Glide.with(mContext).load(item.getUserPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getUserName());

        String expertDate = item.getDate();
        String expertTime = item.getTime();
        String expertStartTime = item.getStartTime();
        String expertEndTime = item.getEndTime();
        String appointTime = item.getAppointTime();
        String serverTime = item.getServerTime();
        int isBegin = item.getIsBegin();
        int isFinish = item.getIsFinish();
        int isScore = item.getIsScore();

        helper.setText(R.id.tv_desc, "预约的日期：" + expertDate + " " + expertTime);
        // Needs a booking time at least 19 characters long, the length of yyyy-MM-dd HH:mm:ss;
        // anything shorter makes substring throw.
        helper.setText(R.id.tv_appointTime, "于 " + appointTime.substring(0, 19) + " 预约");

        long serverTimeMillis = TimeUtils.string2Millis(serverTime, mFormat2);
        long startTimeMillis = TimeUtils.string2Millis(expertDate + " " + expertStartTime, mFormat2);
        long endTimeMillis = TimeUtils.string2Millis(expertDate + " " + expertEndTime, mFormat2);

        // Reset before the branches so a recycled row does not keep the previous item's label or
        // listener. If no branch matches, e.g. server time exactly equal to the start or end, the
        // status stays hidden.
        helper.setGone(R.id.tv_status, false);
        helper.getView(R.id.tv_status).setOnClickListener(null);

        // Not started: the label is shown but the listener is cleared, so tapping it does nothing.
        if (isBegin == 0 && serverTimeMillis < startTimeMillis) {// 未开始
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "未开始");
            helper.getView(R.id.tv_status).setOnClickListener(null);
        } else if (isFinish == 1) {// 已结束
            helper.setGone(R.id.tv_status, true);
            if (isScore == 1) {
                helper.setText(R.id.tv_status, "已评价");
            } else {
                helper.setText(R.id.tv_status, "未评价");
            }
            helper.addOnClickListener(R.id.tv_status);
        } else if (startTimeMillis < serverTimeMillis && serverTimeMillis < endTimeMillis) {// 开始，未结束
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "去解答");
            helper.addOnClickListener(R.id.tv_status);
        } else if (endTimeMillis < serverTimeMillis) {// 过期
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "去结束");
            helper.addOnClickListener(R.id.tv_status);
        }

        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_desc);
        helper.addOnClickListener(R.id.tv_appointTime);
    }
}
