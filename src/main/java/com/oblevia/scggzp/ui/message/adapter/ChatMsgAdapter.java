/*
 * Binds chat messages to rows that show the text either on the signed-in user's side or on the
 * other side. A time header shows on the first row and on any row sent more than five minutes
 * after the row before it.
 */
package com.oblevia.scggzp.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.ChatMsgInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChatMsgAdapter extends BaseRvAdapter<ChatMsgInfo> {
    /**
     * Compared with each message's sender id to choose the side; it stays 0 until setMineId is
     * called.
     */
    private long mMineId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ChatMsgAdapter(Context context, List<ChatMsgInfo> data) {
        super(context, R.layout.item_chat_msg, data);
    }

    @Override
    public void bindView(CommViewHolder holder, ChatMsgInfo info) {

        //是否需要显示时间
        Boolean isShowTime = false;
        if (holder.getIndex() == 0) {
            isShowTime = true;
        } else {
            String lastMsgTime = getItem(holder.getIndex() - 1).getCreateTime();
            String nowMsgTime = info.getCreateTime();
            try {
                // Both times must match the pattern above; if either fails to parse, the header
                // stays hidden except on the first row.
                long lastMillisecond = dateFormat.parse(lastMsgTime).getTime();
                long nowMillisecond = dateFormat.parse(nowMsgTime).getTime();
                long diffTime = nowMillisecond - lastMillisecond;
                // Strictly greater than 300000 ms: 10:00:00 then 10:06:00 shows the time, while
                // 10:00:00 then 10:05:00 does not.
                if (diffTime > 1000 * 60 * 5) {//时间间隔大于5分钟显示时间
                    isShowTime = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (isShowTime) {
            holder.getView(R.id.item_chat_msg_txt_time).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_chat_msg_txt_time).setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.item_chat_msg_txt_time)).setText(info.getCreateTime());

        if (info.getFromUserId() == mMineId) {
            holder.getView(R.id.item_chat_msg_ll_me).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_chat_msg_ll_other).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.item_chat_msg_txt_me_msg)).setText(info.getContent());
        } else {
            holder.getView(R.id.item_chat_msg_ll_me).setVisibility(View.GONE);
            holder.getView(R.id.item_chat_msg_ll_other).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.item_chat_msg_txt_other_msg)).setText(info.getContent());
        }
    }

    public void setMineId(long mineId) {
        mMineId = mineId;
    }
}
