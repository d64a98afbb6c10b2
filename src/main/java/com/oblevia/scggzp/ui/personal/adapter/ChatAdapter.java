/*
 * Renders chat messages, placing each one on the current user's side or the other side by
 * comparing its sender id with the id given at construction. The sender photo is loaded through
 * Glide with the shared request options. A timestamp row is shown on the first message, and on any
 * message sent more than five minutes after the one before it in the list.
 */
package com.oblevia.scggzp.ui.personal.adapter;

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

/**
 * 在线聊天消息列表
 */
public class ChatAdapter extends BaseQuickAdapter<ChatContent, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
    /**
     * Messages whose sender id equals this value use the 'me' layout, and every other message uses
     * the 'other' layout.
     */
    private int mMineUserId = 0;

    public ChatAdapter(int layoutResId, RequestOptions options, Context context, int mineUserId) {
        // Passes null data, so the adapter starts with an empty list.
        super(layoutResId, null);
        mOptions = options;
        mContext = context;
        mMineUserId = mineUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatContent item) {
        Boolean showTime = false;
        // The first row has no previous message to compare with, so it always shows its time.
        if (helper.getAdapterPosition() == 0) {
            showTime = true;//默认显示
        } else {
            //与上一条相比较，如果大于五分钟，则显示时间
            String lastCreateTime = getItem(helper.getAdapterPosition() - 1).getCreateTime();
            String createTime = item.getCreateTime();

            try {
                long preDate = dateFormat.parse(lastCreateTime).getTime();
                long nextDate = dateFormat.parse(createTime).getTime();
                long diffTime = nextDate - preDate;
                // 5 * 60 * 1000 is 300000 ms. After a message at 10:00:00, one at 10:05:01 differs
                // by 301000 ms and shows its time, while one at exactly 10:05:00 does not.
                if (diffTime > 5 * 60 * 1000) {
                    showTime = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // setGone shows the view when true and removes it from the layout when false; it is set on
        // every bind because rows are recycled.
        helper.setGone(R.id.item_chat_msg_txt_time, showTime);
        helper.setText(R.id.item_chat_msg_txt_time, item.getCreateTime());
        if (item.getFromUserId() == mMineUserId) {
            // Both side layouts are set on each bind so that a recycled row never shows both sides
            // at once.
            helper.setGone(R.id.item_chat_msg_ll_other, false);
            helper.setVisible(R.id.item_chat_msg_ll_me, true);
            helper.setText(R.id.item_chat_msg_txt_me_msg, item.getContent());
            Glide.with(mContext).load(item.getFromUserPhoto()).apply(mOptions).into((ImageView) helper.getView(R.id.item_chat_msg_img_me_photo));
        } else {
            helper.setGone(R.id.item_chat_msg_ll_me, false);
            helper.setVisible(R.id.item_chat_msg_ll_other, true);
            helper.setText(R.id.item_chat_msg_txt_other_msg, item.getContent());
            Glide.with(mContext).load(item.getFromUserPhoto()).apply(mOptions).into((ImageView) helper.getView(R.id.item_chat_msg_img_other_photo));
        }
    }
}
