/*
 * Lists editable template entries, each with a title and either a text value or a picture. A
 * non-empty image URL switches the row to an image loaded with Picasso; otherwise the value text
 * is shown. When a delete listener has been set, only the final row shows a delete control, and
 * its button carries the row position as a tag for the listener to read.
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
import com.oblevia.scggzp.bean.EditTemplateInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 模板编辑适配器
 */

public class EditTemplateAdapter extends BaseRvAdapter<EditTemplateInfo> {
    /**
     * Stays null until setDelClickListener is called, and while it is null no row shows the delete
     * control.
     */
    private View.OnClickListener mDelClickListener;

    public EditTemplateAdapter(Context context, List<EditTemplateInfo> data) {
        super(context, R.layout.item_edit_template, data);
    }


    @Override
    public void bindView(CommViewHolder holder, EditTemplateInfo info) {
        ((TextView) holder.getView(R.id.item_edit_txt_title)).setText(info.getTitle());
        // A null or empty URL chooses text mode.
        if (TextUtils.isEmpty(info.getImageUrl())) {
            holder.getView(R.id.item_edit_txt_value).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.item_edit_txt_value)).setText(info.getValue());
            holder.getView(R.id.item_edit_image).setVisibility(View.GONE);

        } else {
            // INVISIBLE keeps the value's space in the layout, and both branches set both views
            // and the text, so a row that switches mode keeps nothing from its previous content.
            holder.getView(R.id.item_edit_txt_value).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.item_edit_txt_value)).setText("");
            holder.getView(R.id.item_edit_image).setVisibility(View.VISIBLE);
            // The same default picture appears while the image loads and if loading fails.
            Picasso.with(mContext).load(info.getImageUrl())
                    .placeholder(R.mipmap.tupian).error(R.mipmap.tupian)
                    .into((ImageView) holder.getView(R.id.item_edit_image));

        }

        // For example, with 4 items only index 3 shows the delete control, and rows 0 to 2 get
        // their button listener cleared.
        if (mDelClickListener != null && holder.getIndex() == getItemCount() - 1) {
            holder.getView(R.id.item_edit_rl_delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_edit_btn_delete).setOnClickListener(mDelClickListener);
        } else {
            holder.getView(R.id.item_edit_rl_delete).setVisibility(View.GONE);
            holder.getView(R.id.item_edit_btn_delete).setOnClickListener(null);
        }
        // The position tag is set on every row, including rows whose delete control is hidden.
        holder.getView(R.id.item_edit_btn_delete).setTag(holder.getIndex());

    }


    /**
     * The field is read only in bindView, so rows that are already bound change only when they are
     * bound again.
     */
    public void setDelClickListener(View.OnClickListener delClickListener) {
        mDelClickListener = delClickListener;
    }
}
