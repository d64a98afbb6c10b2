/*
 * Renders a chat thread where each row shows either the current user's bubble or the other party's
 * bubble, as text or voice. A timestamp header appears on the first message and wherever a message
 * comes more than five minutes after the one before it. Data starts empty and is added later
 * through BaseQuickAdapter's data methods.
 */
package com.oblevia.scggzp.ui.expert.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ChatContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ExpertChatAdapter extends BaseQuickAdapter<ChatContent, BaseViewHolder> {
    private RequestOptions mOptions;
    private Context mContext;
    private int mMineUserId = 0;
    /**
     * Must match the createTime strings. One instance is shared by every bind in this adapter.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * mMineUserId is compared with each message's sender id to choose the layout side.
     */
    public ExpertChatAdapter(int layoutResId, RequestOptions mOptions, Context mContext, int mMineUserId) {
        super(layoutResId, null);
        this.mOptions = mOptions;
        this.mContext = mContext;
        this.mMineUserId = mMineUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatContent data) {
        int adapterPosition = helper.getAdapterPosition();
        Boolean showTime = false;
        if (adapterPosition == 0) {
            showTime = true;
        } else {
            // Compares with the previous item by adapter position, so items must be in
            // chronological order.
            ChatContent chatContent = getItem(helper.getAdapterPosition() - 1);
            String dateStr = chatContent.getCreateTime();
            String sDateStr = data.getCreateTime();
            long time = 0;
            long dTime = 0;
            // If either parse throws, dTime stays 0, or time stays 0 too, so the difference is at
            // most 0 and the header stays hidden.
            try {
                time = dateFormat.parse(dateStr).getTime();
                dTime = dateFormat.parse(sDateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The limit is 300000 ms: 10:00:00 then 10:05:01 gives 301000, so the header is shown,
            // while exactly five minutes is not.
            if (dTime - time > 1000 * 60 * 5) {
                showTime = true;
            }
        }
        helper.setGone(R.id.item_chat_msg_txt_time, showTime);
        helper.setText(R.id.item_chat_msg_txt_time, data.getCreateTime());

        // The unused side is set to GONE so recycled rows do not show both bubbles.
        if (data.getFromUserId() == mMineUserId) {     //我发的
            helper.setGone(R.id.item_chat_msg_ll_other, false);
            helper.setVisible(R.id.item_chat_msg_ll_me, true);
            Glide.with(mContext).load(data.getFromUserPhoto()).apply(mOptions).into((ImageView) helper.getView(R.id.item_chat_msg_img_me_photo));
            if (data.getContentType() == 1) {   //我发的文本消息
                // Clears any audio click handler left on a recycled row that is now showing text.
                helper.getView(R.id.fl_item_chat_audio_me).setOnClickListener(null);
                helper.setGone(R.id.item_chat_msg_ll_me_audio, false);
                helper.setVisible(R.id.item_chat_msg_txt_me_msg, true);
                helper.setText(R.id.item_chat_msg_txt_me_msg, data.getContent());
            } else if (data.getContentType() == 2) {//我发的语音消息
                helper.setGone(R.id.item_chat_msg_txt_me_msg, false);
                helper.setVisible(R.id.item_chat_msg_ll_me_audio, true);
            }
        } else {                                    //专家发的

            helper.setGone(R.id.item_chat_msg_ll_me, false);
            helper.setVisible(R.id.item_chat_msg_ll_other, true);
            Glide.with(mContext).load(data.getFromUserPhoto()).apply(mOptions).into((ImageView) helper.getView(R.id.item_chat_msg_img_other_photo));

            if (data.getContentType() == 1) {   //专家发的文本消息
                // Same reset as the own-message branch, for the other party's audio frame.
                helper.getView(R.id.fl_item_chat_audio_other).setOnClickListener(null);
                helper.setGone(R.id.item_chat_msg_ll_other_audio, false);
                helper.setVisible(R.id.item_chat_msg_txt_other_msg, true);
                helper.setText(R.id.item_chat_msg_txt_other_msg, data.getContent());

            } else if (data.getContentType() == 2) {//专家发的语音消息
                helper.setGone(R.id.item_chat_msg_txt_other_msg, false);
                helper.setVisible(R.id.item_chat_msg_ll_other_audio, true);

            }
        }
    }
}
