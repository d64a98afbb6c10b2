/*
 * Binds resume summaries into list rows. Each row gets the name, a recommended marker, a photo,
 * the desired position, one line with experience, education and salary, the self review with line
 * breaks restored, and an optional line naming a related job.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 简历列表适配器
 */

public class ResumeAdapter extends BaseRvAdapter<ResumeListInfo> {
    public ResumeAdapter(Context context, List<ResumeListInfo> data) {
        super(context, R.layout.item_resume, data);
    }

    @Override
    public void bindView(CommViewHolder holder, ResumeListInfo info) {
        ((TextView) holder.getView(R.id.item_resume_txt_name)).setText(info.getName());
        ((TextView) holder.getView(R.id.item_resume_txt_time)).setVisibility(info.getIsRecommend() == 1 ? View.VISIBLE : View.INVISIBLE);
        ImageView imageView = (ImageView) holder.getView(R.id.item_resume_img_photo);
        // With no photo URL the default picture is set directly and no Picasso load starts;
        // otherwise that same picture is the placeholder and the error image.
        if (TextUtils.isEmpty(info.getPhoto())) {
            imageView.setImageResource(R.mipmap.profile_picture);
        } else {
            Picasso.with(mContext).load(info.getPhoto())
                    .placeholder(R.mipmap.profile_picture)
                    .error(R.mipmap.profile_picture)
                    .into(imageView);
        }
        ((TextView) holder.getView(R.id.item_resume_txt_position)).setText(info.getPosition());
        // The separators are always added, so missing parts leave blank gaps; for example,
        // experience A, no education and salary C give "A  C" with two spaces.
        String request = "";
        if (!TextUtils.isEmpty(info.getWorkExperience()))
            request += info.getWorkExperience();
        request += " ";
        if (!TextUtils.isEmpty(info.getEducation()))
            request += info.getEducation();
        request += " ";
        if (!TextUtils.isEmpty(info.getSalary()))
            request += info.getSalary();

        ((TextView) holder.getView(R.id.item_resume_txt_desc)).setText(request);
        ((TextView) holder.getView(R.id.item_resume_txt_self_view)).setText(TextUtils.isEmpty(info.getSelfReview()) ? "" : info.getSelfReview().replace("<br>", "\n"));
        // An empty job name clears the text and hides the line, keeping its space in the layout.
        if (!TextUtils.isEmpty(info.getJobName())) {
            ((TextView) holder.getView(R.id.item_resume_txt_jobName)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.item_resume_txt_jobName)).setText("查看职位：" + info.getJobName());
        } else {
            ((TextView) holder.getView(R.id.item_resume_txt_jobName)).setText("");
            ((TextView) holder.getView(R.id.item_resume_txt_jobName)).setVisibility(View.INVISIBLE);
        }

    }
}
