/*
 * Binds one ExpertDetail to a recycled list row: it picks which location text to show, turns the
 * comma-separated category string into tags in a flow layout, loads the photo with Glide, fills
 * the name, work unit, consult count and intro, then registers child views for click callbacks.
 * Every field is reset on each bind, so values from a recycled row do not carry over. The caller
 * supplies the Glide options and the Context used for inflating and image loading.
 */
package com.oblevia.scggzp.ui.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.ExpertDetail;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ExpertAdapter3 extends BaseQuickAdapter<ExpertDetail, BaseViewHolder> {
    private RequestOptions mOptions;
    private Context mContext;

    /**
     * The list is handed straight to BaseQuickAdapter, and mOptions applies to every photo load.
     */
    public ExpertAdapter3(int layoutResId, ArrayList data, RequestOptions mOptions, Context mContext) {
        super(layoutResId, data);
        this.mOptions = mOptions;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertDetail data) {
        String province = data.getProvince();
        String city = data.getCity();
        String district = data.getDistrict();
        // In BaseQuickAdapter, setGone(id, true) makes the view VISIBLE and false makes it GONE. A
        // district shows both city and district. If there is only a city, the district view is
        // hidden. With neither, the province fills the city slot, so "Sichuan", "", "" shows just
        // "Sichuan".
        if (!TextUtils.isEmpty(district)) {
            helper.setGone(R.id.tv_city, true);
            helper.setGone(R.id.tv_district, true);
            helper.setText(R.id.tv_city, city);
            helper.setText(R.id.tv_district, district);
        } else {
            if (!TextUtils.isEmpty(city)) {
                helper.setGone(R.id.tv_district, false);
                helper.setGone(R.id.tv_city, true);
                helper.setText(R.id.tv_district, "");
                helper.setText(R.id.tv_city, city);
            } else {
                helper.setGone(R.id.tv_district, false);
                helper.setGone(R.id.tv_city, true);
                helper.setText(R.id.tv_district, "");
                helper.setText(R.id.tv_city, province);
            }
        }

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TagFlowLayout mFlowLayout = helper.getView(R.id.tfl_category);
        // Clears tags left over from a recycled row before any new adapter is set.
        mFlowLayout.removeAllViews();
        String category = data.getCategory();
        final ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(category)) {
            // "A,B" gives two tags. String.split drops trailing empty pieces but keeps inner ones,
            // so "A,,B" yields an empty middle tag.
            String[] split = category.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                if (list.size() > 0) {
                    mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Each tag is inflated against the flow layout without attaching it,
                            // so TagFlowLayout can add it itself.
                            TextView view = (TextView) mInflater.inflate(R.layout.expert_tv_search_category, mFlowLayout, false);
                            view.setText(s);
                            return view;
                        }
                    });
                }
            }
        }
        Glide.with(mContext).load(data.getPhoto()).apply(mOptions).into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, data.getName());
        String workUnit = data.getWorkUnit();
        helper.setText(R.id.tv_workUnit, TextUtils.isEmpty(workUnit) ? "工作单位：无" : "工作单位：" + workUnit);

        helper.setText(R.id.tv_consultTimes, "咨询次数：" + data.getConsultTimes() + "次");
        String intro = data.getIntro();
        // Server "<br>" breaks become newlines for the TextView.
        helper.setText(R.id.tv_intro, TextUtils.isEmpty(intro) ? "擅长领域：暂无介绍" : "擅长领域：" + intro.replace("<br>", "\n"));
        //设置子view click 状态
        helper.addOnClickListener(R.id.tv_consult_btn);
        // These ids route to the adapter's item-child click listener, where the caller tells the
        // targets apart by view id.
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_workUnit);
        helper.addOnClickListener(R.id.tv_intro);
    }
}
