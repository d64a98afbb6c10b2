/*
 * Binds each expert appointment record into one list row and picks a single action for its button.
 * It loads the expert photo with the Glide options given to the constructor, then fills the name,
 * the booked date and slot, and the time of booking. The action label comes from the begin, finish
 * and score flags and from the server time compared with the slot's start and end. The button,
 * photo, name and both text rows are registered as child clicks, so the hosting screen's
 * child-click listener receives every tap and reacts to the label.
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

public class AppointExpertAdapter extends BaseQuickAdapter<ExpertAppointDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    /**
     * Minute-precision pattern used for every parse in convert; the date and the slot start or end
     * are joined with one space to fit it, e.g. date D and start 09:00 give "D 09:00".
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The list goes to the base adapter, which calls convert once for each row it binds; the
     * options and context are reused for every photo load.
     */
    public AppointExpertAdapter(int layoutResId, ArrayList data, RequestOptions options, Context context) {
        super(layoutResId, data);
        this.mOptions = options;
        this.mContext = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ExpertAppointDetail item) {
        Glide.with(mContext).load(item.getExpertPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getExpertName());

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
        // Keeps the first 19 characters of the booking time, the length of a yyyy-MM-dd HH:mm:ss
        // value; a shorter string makes substring throw StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_appointTime, "于 " + appointTime.substring(0, 19) + " 预约");

        long serverTimeMillis = TimeUtils.string2Millis(serverTime, mFormat2);
        long startTimeMillis = TimeUtils.string2Millis(expertDate + " " + expertStartTime, mFormat2);
        long endTimeMillis = TimeUtils.string2Millis(expertDate + " " + expertEndTime, mFormat2);

        // Branches are tested in order and the first match wins. For a 09:00–10:00 slot, server
        // 08:30 with begin flag 0 shows the cancel label; finish flag 1 wins over every time
        // check; 09:30 shows the consult label; 10:30 shows the view label. Each branch sets
        // visibility, text and listener again because recycled rows keep the previous item's
        // state.
        if (isBegin == 0 && serverTimeMillis < startTimeMillis) {// 未开始
            helper.setGone(R.id.tv_cancel_btn, true);
            helper.setText(R.id.tv_cancel_btn, "取消");
            helper.addOnClickListener(R.id.tv_cancel_btn);
        } else if (isFinish == 1) {// 已结束
            if (isScore == 1) {
                helper.setGone(R.id.tv_cancel_btn, true);
                helper.setText(R.id.tv_cancel_btn, "已评价");
                helper.addOnClickListener(R.id.tv_cancel_btn);
            } else {
                helper.setGone(R.id.tv_cancel_btn, true);
                helper.setText(R.id.tv_cancel_btn, "去评价");
                helper.addOnClickListener(R.id.tv_cancel_btn);
            }
        } else if (startTimeMillis < serverTimeMillis && serverTimeMillis < endTimeMillis) {// 开始，未结束
            helper.setGone(R.id.tv_cancel_btn, true);
            helper.setText(R.id.tv_cancel_btn, "去咨询");
            helper.addOnClickListener(R.id.tv_cancel_btn);
        } else if (serverTimeMillis > endTimeMillis) {
            helper.setGone(R.id.tv_cancel_btn, true);
            helper.setText(R.id.tv_cancel_btn, "去查看");
            helper.addOnClickListener(R.id.tv_cancel_btn);
        } else {
            // Reached when the server time equals the start or end exactly, or when the begin flag
            // is set while the server time is still before the start; e.g. server 09:00 with start
            // 09:00 fails every strict comparison, so the button is hidden and loses its listener.
            helper.setGone(R.id.tv_cancel_btn, false);
            helper.setText(R.id.tv_cancel_btn, "");
            helper.getView(R.id.tv_cancel_btn).setOnClickListener(null);
        }

        // These registrations run for every row, whichever branch was taken above.
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_desc);
        helper.addOnClickListener(R.id.tv_appointTime);
    }
}
