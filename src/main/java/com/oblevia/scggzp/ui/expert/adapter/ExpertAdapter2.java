/*
 * Binds each expert profile into a list row: location, category tags, photo, name, work unit,
 * consultation count and a description of the expert's field. The location uses the most specific
 * non-empty value among district, city and province. The comma-separated category string becomes
 * one tag view per entry in a flow layout, inflated from its own tag layout. Empty work unit or
 * intro values get fallback text after a fixed prefix. Taps on the consult button, photo, name,
 * work unit and intro reach the hosting screen as child clicks.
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
import java.util.List;

public class ExpertAdapter2 extends BaseQuickAdapter<ExpertDetail, BaseViewHolder> {

    private RequestOptions mOptions;
    private Context mContext;

    /**
     * The options and context are reused by every convert call, both for the photo load and for
     * the tag inflater.
     */
    public ExpertAdapter2(int layoutResId, ArrayList data, RequestOptions options, Context context) {
        super(layoutResId, data);
        this.mOptions = options;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertDetail item) {
        String province = item.getProvince();
        String city = item.getCity();
        String district = item.getDistrict();
        // With a district, city and district are both shown, even when the city is empty. With
        // only a city, the district view is hidden and cleared. Otherwise the province goes into
        // the city view, which stays visible even when the province is empty as well.
        if (!TextUtils.isEmpty(district)) {
            helper.setGone(R.id.tv_city, true);
            helper.setGone(R.id.tv_district, true);
            helper.setText(R.id.tv_city, city);
            helper.setText(R.id.tv_district, district);
        } else if (!TextUtils.isEmpty(city)) {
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

        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        final TagFlowLayout mFlowLayout = helper.getView(R.id.tfl_category);
        String category = item.getCategory();
        List list = new ArrayList();
        // Removes tags from a recycled row before building new ones; with an empty category, no
        // tag adapter is set in this call.
        mFlowLayout.removeAllViews();
        if (!TextUtils.isEmpty(category)) {
            // Each comma-separated piece becomes a tag: "a,b" gives two, "a,,b" gives three with
            // an empty middle one, and "a,b," gives two because String.split drops trailing empty
            // strings.
            String[] split = category.split(",");
            if(split != null && split.length > 0) {
                for (int i = 0; i < split.length; i ++) {
                    list.add(split[i]);
                }

                if(list.size() > 0){
                    mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String str) {
                            // Inflates a new TextView per tag with attachToRoot false; the flow
                            // layout attaches it and supplies its layout parameters.
                            TextView tv = (TextView) mInflater.inflate(R.layout.expert_tv_qzmt_category,
                                    mFlowLayout, false);
                            tv.setText(str);
                            return tv;
                        }
                    });
                }
            }
        }
        Glide.with(mContext).load(item.getPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getName());

        String workUnit = item.getWorkUnit();
        if (!TextUtils.isEmpty(workUnit))
            helper.setText(R.id.tv_workUnit, "工作单位：" + workUnit);
        else
            helper.setText(R.id.tv_workUnit, "工作单位：无");

        // The count is inserted as returned, between the prefix text and the unit suffix.
        helper.setText(R.id.tv_consultTimes, "咨询次数：" + item.getConsultTimes() + "次");

        String intro = item.getIntro();
        if (!TextUtils.isEmpty(intro)) {
            // Each "<br>" in the intro becomes a newline so the text view shows line breaks
            // instead of the literal tag.
            String str = intro.replace("<br>", "\n");
            helper.setText(R.id.tv_intro, "擅长领域：" + str);
        } else
            helper.setText(R.id.tv_intro, "擅长领域：暂无介绍");

        // All five views are registered on every row, so any of them passes taps to the screen's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_consult_btn);
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_workUnit);
        helper.addOnClickListener(R.id.tv_intro);
    }
}
