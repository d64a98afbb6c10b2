/*
 * Multi-select list of option strings. Each row shows a checked or unchecked icon depending on
 * whether its position is in the set of checked indices, and tapping a row toggles that index and
 * redraws the list. Callers read the selection as positions through getCheckedIndex.
 */
package com.oblevia.scggzp.ui.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.CommViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简历编辑，选项选择列表
 */

public class EditCheckAdapter extends BaseRvAdapter<String> implements View.OnClickListener {

    /**
     * Holds row positions, not the strings, so the selection stays correct only while the data
     * list keeps its order.
     */
    private Set<Integer> checkArr;

    public EditCheckAdapter(Context context, List<String> data) {
        super(context, R.layout.item_edit_check, data);
        checkArr = new HashSet<>();
    }

    @Override
    public void bindView(CommViewHolder holder, String s) {
        ((ImageView) holder.getView(R.id.item_check_img))
                .setImageResource(checkArr.contains(holder.getIndex()) ? R.mipmap.check_on : R.mipmap.check);
        ((TextView) holder.getView(R.id.item_check_txt)).setText(s);
        // The adapter itself handles clicks for every row, and the tag set next tells onClick
        // which position was tapped.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(holder.getIndex());

    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed from the Integer stored in bindView.
        int tag = (int) v.getTag();
        if (checkArr.contains(tag))
            checkArr.remove(tag);
        else
            checkArr.add(tag);

        // Rebinding all rows redraws the icon of the row that was toggled.
        notifyDataSetChanged();

    }

    /**
     * Returns the live set itself, so later taps also change what the caller holds.
     */
    public Set<Integer> getCheckedIndex() {
        return checkArr;
    }
}
