/*
 * Binds each consultation record from the expert's side into a list row: photo and name of the
 * user who asked, start and end lines, and a status label. A missing start time hides both time
 * lines. While the end time is empty, the row offers an end action; once an end exists, the score
 * flag picks the rated or not-rated label. Taps on the status, photo, name and time lines reach
 * the hosting screen as child clicks.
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

public class ConsultPersonalAdapter extends BaseQuickAdapter<ExpertConsultDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    /**
     * The options and context are kept for the Glide photo load that convert runs on each bound
     * row.
     */
    public ConsultPersonalAdapter(int layoutResId, ArrayList data, RequestOptions options, Context context) {
        super(layoutResId, data);
        this.mOptions = options;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertConsultDetail item) {
        Glide.with(mContext).load(item.getUserPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getUserName());

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        item.getScoreTime();
        int isScore = item.getIsScore();
        item.getScore();

        // With a start but no end, the end line is hidden instead of showing a placeholder; with
        // no start, both lines are hidden even if an end time exists.
        if (!TextUtils.isEmpty(startTime)) {
            String str = "开始时间：" + startTime;
            helper.setGone(R.id.tv_startTime, true);
            helper.setText(R.id.tv_startTime, str);

            if (!TextUtils.isEmpty(endTime)) {
                String str2 = "结束时间：" + endTime;
                helper.setGone(R.id.tv_endTime, true);
                helper.setText(R.id.tv_endTime, str2);
            } else {
                helper.setGone(R.id.tv_endTime, false);
            }
        } else {
            helper.setGone(R.id.tv_startTime, false);
            helper.setGone(R.id.tv_endTime, false);
        }

        // Reset because recycled rows would otherwise keep the previous status text and listener.
        helper.setGone(R.id.tv_status, false);
        helper.getView(R.id.tv_status).setOnClickListener(null);

        // With an end time, score flag 1 gives the rated label and 0 the not-rated label; any
        // other value leaves the status hidden. An empty end always gives the end label.
        if (!TextUtils.isEmpty(endTime)) {
            if (isScore == 1) {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "已评价");
                helper.addOnClickListener(R.id.tv_status);
            } else if (isScore == 0) {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "未评价");
                helper.addOnClickListener(R.id.tv_status);
            }
        } else {
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "去结束");
            helper.addOnClickListener(R.id.tv_status);
        }

        // Registered for every row regardless of the status branch.
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_startTime);
        helper.addOnClickListener(R.id.tv_endTime);
    }
}
