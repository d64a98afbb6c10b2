/*
 * Binds each consultation record from the user's side into a list row: expert photo and name,
 * start and end lines, and a status label. A missing start time hides both time lines. A missing
 * end time marks the consultation as still open, so the row offers the consult action; once an end
 * time exists, the score flag picks the rate or rated label. Taps on the status, photo, name and
 * both time lines go to the hosting screen as child clicks.
 */
package com.oblevia.scggzp.ui.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ExpertConsultDetail;

import java.util.ArrayList;

public class ConsultExpertAdapter extends BaseQuickAdapter<ExpertConsultDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    /**
     * The options and context are kept for the Glide photo load in each convert call.
     */
    public ConsultExpertAdapter(int layoutResId, ArrayList data, RequestOptions options, Context context) {
        super(layoutResId, data);
        this.mOptions = options;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertConsultDetail item) {
        Glide.with(mContext).load(item.getExpertPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getExpertName());

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        item.getScoreTime();
        int isScore = item.getIsScore();
        item.getScore();

        // The time lines depend on the start: with no start, both are hidden even when an end time
        // is present; with a start but no end, the end line stays visible with a not-ended text.
        if (!TextUtils.isEmpty(startTime)) {
            String str = "开始时间：" + startTime;
            helper.setGone(R.id.tv_startTime, true);
            helper.setText(R.id.tv_startTime, str);

            if (!TextUtils.isEmpty(endTime)) {
                String str2 = "结束时间：" + endTime;
                helper.setGone(R.id.tv_endTime, true);
                helper.setText(R.id.tv_endTime, str2);
            } else {
                helper.setText(R.id.tv_endTime, "结束时间：未结束");
                helper.setGone(R.id.tv_endTime, true);
            }
        } else {
            helper.setGone(R.id.tv_startTime, false);
            helper.setGone(R.id.tv_endTime, false);
        }

        // Reset so a recycled row does not show the previous item's status or keep its listener.
        helper.setGone(R.id.tv_status, false);
        helper.getView(R.id.tv_status).setOnClickListener(null);

        // With an end time, a score flag of 0 gives the rate label and 1 the rated label; any
        // other value leaves the status hidden from the reset above. An empty end always gives the
        // consult label.
        if (!TextUtils.isEmpty(endTime)) {
            if (isScore == 0) {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "去评价");
                helper.addOnClickListener(R.id.tv_status);
            } else if (isScore == 1) {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "已评价");
                helper.addOnClickListener(R.id.tv_status);
            }
        } else {
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "去咨询");
            helper.addOnClickListener(R.id.tv_status);
        }

        // These registrations apply to every row whatever the status branch did.
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_startTime);
        helper.addOnClickListener(R.id.tv_endTime);
    }
}
