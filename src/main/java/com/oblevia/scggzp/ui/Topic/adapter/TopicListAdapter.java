/*
 * Binds each TopicInfo into a row of the topic list. The row shows the avatar, author name and
 * unit, start and end times, title and content, plus the like, favorite and reply counts. bindView
 * fills one row from one item, using the view holder to look up each child view by id.
 */
package com.oblevia.scggzp.ui.Topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.TopicInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 描述：话题列表适配器
 */
public class TopicListAdapter extends BaseRvAdapter<TopicInfo> {

    public TopicListAdapter(Context context, List<TopicInfo> list) {
        super(context, R.layout.item_topic_list,list);
    }

    @Override
    public void bindView(CommViewHolder holder, TopicInfo data) {
        ImageView imgPhoto = (ImageView) holder.getView(R.id.item_topic_img_photo);
        // A null or empty photo url skips Picasso and shows the default avatar; otherwise the same
        // avatar stands in while loading and when loading fails.
        if (TextUtils.isEmpty(data.getPhoto())) {
            imgPhoto.setImageResource(R.mipmap.profile_picture);
        } else {
            Picasso.with(mContext).load(data.getPhoto()).placeholder(R.mipmap.profile_picture).error(R.mipmap.profile_picture).into(imgPhoto);
        }
        TextView txtName = (TextView) holder.getView(R.id.item_topic_txt_name);
        txtName.setText(data.getName());

        TextView txtOrgname = (TextView) holder.getView(R.id.item_topic_txt_org_name);
        txtOrgname.setText(data.getUnit());

        TextView txtTime = (TextView) holder.getView(R.id.item_topic_txt_time);
        txtTime.setText("话题起止时间"+data.getStartTime()+" - "+data.getEndTime());

        TextView txtTitle = (TextView) holder.getView(R.id.item_topic_txt_title);
        txtTitle.setText(data.getTitle());

        TextView txtContent = (TextView) holder.getView(R.id.item_topic_txt_content);
        // HTML line breaks in the content become newlines, so "a<br>b" shows on two lines.
        txtContent.setText(data.getContent().replace("<br>", "\n"));

        TextView txtLike = (TextView) holder.getView(R.id.item_topic_txt_like);
        // Counts are concatenated with an empty string so setText receives text; passing the int
        // itself would be taken as a string resource id.
        txtLike.setText(""+data.getPraise());

        TextView txtShare = (TextView) holder.getView(R.id.item_topic_txt_share);
        txtShare.setText(""+data.getFavorite());

        TextView txtComment = (TextView) holder.getView(R.id.item_topic_txt_comment);
        txtComment.setText(""+data.getReplyTotal());

    }
}
