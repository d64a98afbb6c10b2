/*
 * A compound LinearLayout that inflates the topic detail header layout into itself and fills it
 * from a TopicInfo. Every constructor goes through initView, so the child views are looked up once
 * and cached in fields before setTopicInfo or setLikeNum is called. setLikeNum lets a caller
 * refresh only the like counter after the header has first been filled.
 */
package com.oblevia.scggzp.ui.Topic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.TopicInfo;
import com.squareup.picasso.Picasso;

public class TopicDetailHeaderView extends LinearLayout{

    private ImageView mImagePhoto;// 用户头像
    private TextView mTxtName;// 用户名
    private TextView mTxtOrgName;// 机构名称
    private TextView mTxtTime;// 话题起始时间
    private TextView mTxtContent;// 话题标题
    private TextView mTxtLike;// 点赞数
    private TextView mTxtShare;// 分享
    private TextView mTxtComment;// 评论数

    public TopicDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public TopicDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TopicDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below search the new subtree; running them before inflate would
        // return null.
        inflate(context, R.layout.view_topic_detail_header, this);
        mImagePhoto = findViewById(R.id.topic_detail_img_photo);
        mTxtName = findViewById(R.id.topic_detail_txt_name);
        mTxtOrgName = findViewById(R.id.topic_detail_txt_org_name);
        mTxtTime = findViewById(R.id.topic_detail_txt_time);
        mTxtContent = findViewById(R.id.topic_detail_txt_content);
        mTxtLike = findViewById(R.id.topic_detail_txt_like);
        mTxtShare = findViewById(R.id.topic_detail_txt_share);
        mTxtComment = findViewById(R.id.topic_detail_txt_comment);
    }

    /**
     * 设置话题详情
     * @param info
     */
    @SuppressLint("SetTextI18n")
    public void setTopicInfo(TopicInfo info){
        // A null info changes nothing, so every view keeps what it showed before.
        if(info != null) {
            // With no photo URL the default avatar is set directly; otherwise Picasso loads the
            // URL asynchronously and shows the same default while loading and if the load fails.
            if(TextUtils.isEmpty(info.getPhoto())) {
                mImagePhoto.setImageResource(R.mipmap.profile_picture);
            } else {
                Picasso.with(getContext()).load(info.getPhoto()).placeholder(R.mipmap.profile_picture).error(R.mipmap.profile_picture).into(mImagePhoto);
            }
            mTxtName.setText(info.getName());
            mTxtOrgName.setText(info.getUnit());
            // The text is the label, the start time, " - " and the end time joined with no space
            // after the label.
            mTxtTime.setText("话题起止时间" + info.getStartTime() + " - " + info.getEndTime());
            // Line breaks arrive as <br> and each one becomes a newline, so "a<br>b" shows on two
            // lines.
            mTxtContent.setText(info.getContent().replace("<br>","\n"));
            // Appending "" turns each count into a string, because TextView.setText(int) would
            // treat the number as a resource id. The share view is filled from the favorite count.
            mTxtLike.setText(info.getPraise()+"");
            mTxtShare.setText(info.getFavorite()+"");
            mTxtComment.setText(info.getReplyTotal()+"");
        }
    }

    /**
     * 设置点赞数
     * @param likeNum
     */
    @SuppressLint("SetTextI18n")
    public void setLikeNum(int likeNum) {
        // Only the displayed number changes; the value is not kept anywhere in this view.
        mTxtLike.setText(likeNum + "");
    }

}
