/*
 * Binds a system notice row to its title and its creation time, which follows a fixed label.
 */
package com.oblevia.scggzp.ui.message.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.SysNoticeInfo;

import java.util.List;

public class SysNoticeAdapter extends BaseRvAdapter<SysNoticeInfo> {
    public SysNoticeAdapter(Context context, List<SysNoticeInfo> dataList) {
        super(context, R.layout.item_sys_notice, dataList);
    }

    @Override
    public void bindView(CommViewHolder holder, SysNoticeInfo info) {
        ((TextView) holder.getView(R.id.item_sys_txt_time)).setText("系统消息" + info.getCreateTime());
        ((TextView) holder.getView(R.id.item_sys_txt_name)).setText(info.getTitle());
    }
}
