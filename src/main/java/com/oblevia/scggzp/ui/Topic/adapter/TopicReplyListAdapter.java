/*
 * Binds each TopicReplyInfo into a reply row with avatar, author name, unit, content and like
 * count, and lets the user like a reply from its row. A tap on the like count sends praiseReply
 * for that reply. On success, praiseSuccess raises the reply's count locally and redraws the list.
 */
package com.oblevia.scggzp.ui.Topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.TopicAPIClient;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.TopicReplyInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 描述：话题评论列表
 */
public class TopicReplyListAdapter extends BaseRvAdapter<TopicReplyInfo> {

    public TopicReplyListAdapter(Context context, List<TopicReplyInfo> list) {
        super(context, R.layout.item_topic_reply_list,list);
    }

    @Override
    public void bindView(CommViewHolder holder, TopicReplyInfo data) {
        ImageView imgPhoto = (ImageView) holder.getView(R.id.item_topic_img_photo);
        // As in the topic list, an empty photo url uses the default avatar directly, and that
        // avatar also covers loading and failed loads.
        if (TextUtils.isEmpty(data.getPhoto())) {
            imgPhoto.setImageResource(R.mipmap.profile_picture);
        } else {
            Picasso.with(mContext).load(data.getPhoto()).placeholder(R.mipmap.profile_picture).error(R.mipmap.profile_picture).into(imgPhoto);
        }
        TextView txtName = (TextView) holder.getView(R.id.item_topic_txt_name);
        txtName.setText(data.getName());

        TextView txtOrgname = (TextView) holder.getView(R.id.item_topic_txt_org_name);
        txtOrgname.setText(data.getUnit());


        TextView txtContent = (TextView) holder.getView(R.id.item_topic_txt_content);
        txtContent.setText(data.getContent().replace("<br>", "\n"));

        TextView txtLike = (TextView) holder.getView(R.id.item_topic_txt_like);
        txtLike.setText(""+data.getPraise());
        // The row's index is stored on the view as its tag and read back in the click listener.
        txtLike.setTag(holder.getIndex());
        txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = (Integer) v.getTag();

                // The reply is looked up by index when the row is tapped.
                final TopicReplyInfo reply = getItem(index);
                TopicAPIClient.get().praiseReply(TopicReplyListAdapter.this, reply.getId(), new Callback.NetCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // praiseSuccess updates the same reply that was tapped when the
                        // response arrives.
                        praiseSuccess(reply);
                    }
                });
            }
        });
    }

    /**
     * Changes the count held in the reply object itself, so the redrawn row shows one more like
     * without reloading from the server.
     */
    private void praiseSuccess(TopicReplyInfo replyInfo) {
        replyInfo.setPraise(replyInfo.getPraise()+1);
        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
        // notifyDataSetChanged redraws every row, since only the reply object, not its position,
        // is known here.
        notifyDataSetChanged();
    }
}
