/*
 * Turns each ExpertDutyExpertDetail into one list row for a BaseQuickAdapter. The comma-separated
 * category string becomes tags in a TagFlowLayout, and the location fields fill one or two labels.
 * Glide loads the photo with the shared request options. The per-slot booking counts in getData
 * decide the text, colour, background, visibility and click handling of the morning, afternoon and
 * evening buttons. The library calls convert each time a row is bound, and row views are recycled,
 * so the branches set visibility, text and listeners explicitly instead of relying on layout
 * defaults. Taps on bookable buttons reach the adapter's item-child click listener.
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
import com.oblevia.scggzp.models.ExpertDutyExpertDetail;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertDutyAdapter extends BaseQuickAdapter<ExpertDutyExpertDetail, BaseViewHolder> {

    /**
     * One RequestOptions instance, given by the caller, applied to every row's photo request in
     * convert.
     */
    private RequestOptions mOptions;
    /**
     * Context used to inflate category tags, resolve the white and gray colours and start Glide
     * requests; the adapter keeps it for as long as the adapter itself is referenced.
     */
    private Context mContext;

    /**
     * layoutId must name a row layout that has every view id convert looks up, such as
     * tfl_category, iv_photo, tv_appointTotal and the three tv_appoint_btn_ views; dataList is
     * handed to the base adapter as the rows to bind.
     */
    public ExpertDutyAdapter(int layoutId, ArrayList dataList, RequestOptions requestOptions, Context context) {
        super(layoutId, dataList);

        mOptions = requestOptions;
        mContext = context;
    }

    /**
     * Called by BaseQuickAdapter when a row is bound; item is the record at that position and
     * helper wraps a row view that may still hold a previous record's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExpertDutyExpertDetail item) {

        // Created on each bind and captured by the anonymous TagAdapter below, which uses it
        // whenever the flow layout asks for a tag view.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TagFlowLayout flowLayout = helper.getView(R.id.tfl_category);

        // The category arrives as one comma-separated string; for "A,B" the loop below yields two
        // tags.
        String valuesStr = item.getCategory();
        List<String> values = new ArrayList<>();

        if(!TextUtils.isEmpty(valuesStr)) {
            // split drops trailing empty pieces, so "A,B," gives two tags and "," gives an empty
            // array, which leaves values empty and falls through to removeAllViews below; an inner
            // gap such as "A,,B" still yields an empty middle tag.
            String[] valuesArr = valuesStr.split(",");
            if (valuesArr != null && valuesArr.length > 0) {
                // The pieces are copied into a List because TagAdapter is built from a List, not
                // an array.
                for (int i = 0; i < valuesArr.length; i++) {
                    values.add(valuesArr[i]);
                }

                // A null or empty category never calls setAdapter, so the tags a recycled row
                // showed before are removed after this block.
                if (values.size() > 0) {

                    // A new TagAdapter is set on each bind, replacing the tags the recycled row
                    // held; TagFlowLayout then asks getView once per string in values.
                    flowLayout.setAdapter(new TagAdapter<String>(values) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflating with flowLayout as parent but attachToRoot false gives the
                            // tag the parent's layout params while leaving TagFlowLayout to add
                            // it; attaching here would give the view a parent before TagFlowLayout
                            // tries to add it.
                            TextView tv = (TextView) mInflater.inflate(R.layout.expert_tv_duty_category,
                                    flowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
            }
        }

        // The check uses values rather than valuesStr, so it also catches a category made only of
        // commas.
        if (values.isEmpty()) {
            flowLayout.removeAllViews();
        }

        // The location line shows at most two labels and picks the most specific fields present:
        // district with city, else city alone, else province in the city slot.
        String province = item.getProvince();
        String city = item.getCity();
        String district = item.getDistrict();

        // Example: city "C" and district "D" show both labels; city "C" with an empty district
        // takes the next branch and hides tv_district.
        if(!TextUtils.isEmpty(district)) {
            helper.setGone(R.id.tv_city, true);
            helper.setGone(R.id.tv_district, true);
            helper.setText(R.id.tv_city, city);
            helper.setText(R.id.tv_district, district);
        } else if(!TextUtils.isEmpty(city)) {
            helper.setGone(R.id.tv_district, false);
            helper.setGone(R.id.tv_city, true);
            // Empty text is set as well as hiding the view, so no district left from a previously
            // bound expert stays in it.
            helper.setText(R.id.tv_district, "");
            helper.setText(R.id.tv_city, city);
        } else {
            helper.setGone(R.id.tv_district, false);
            helper.setGone(R.id.tv_city, true);
            helper.setText(R.id.tv_district, "");
            // Province fills tv_city when both city and district are empty; if province is empty
            // too, tv_city is still shown, with that empty value.
            helper.setText(R.id.tv_city, province);
        }

        // Glide clears any request still pending on iv_photo from the row's previous item, so a
        // slow earlier load cannot overwrite this expert's photo.
        Glide.with(mContext)
                .load(item.getPhoto())
                .apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getName());
        String workUnit = item.getWorkUnit();
        // A null or empty work unit shows the fallback text "无" instead of a blank.
        helper.setText(R.id.tv_workUnit, TextUtils.isEmpty(workUnit) ? "无" : workUnit);
        // Built by plain string concatenation, so a count of 12 reads "咨询次数：12次".
        helper.setText(R.id.tv_consultTimes, "咨询次数：" + item.getConsultTimes() + "次");

        /**
         * 设置预约按钮状态
         */
        if(item.getData() != null && item.getData().size() > 0) {
            // Three entries are read by position as morning, afternoon and evening; their time
            // labels are not checked in this branch.
            if(item.getData().size() == 3) {
                int morningTotal = item.getData().get(0).getTotal();
                int afternoonTotal = item.getData().get(1).getTotal();
                int nightTotal = item.getData().get(2).getTotal();
                // Example: totals 2, 5 and 0 give 7, so the row shows "已预约：7人", morning and
                // evening are bookable and afternoon is full.
                int total = morningTotal + afternoonTotal + nightTotal;

                helper.setText(R.id.tv_appointTotal, "已预约：" + total + "人");

                // In this adapter library setGone(id, true) makes the view visible and false sets
                // it to GONE, so each slot button is shown before it is styled.
                helper.setGone(R.id.tv_appoint_btn_morning, true);
                // A slot counts as full at 5 or more bookings and as bookable below that; every
                // slot in every branch uses this same limit.
                if(morningTotal >= 5) {
                    //"上午" 预约满了
                    helper.setText(R.id.tv_appoint_btn_morning, "上午\n预约已满");
                    helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_full_bg);
                    // Clearing the listener removes the child-click handler that
                    // addOnClickListener may have attached when this recycled view showed a
                    // bookable slot, so a full slot sends no tap to the adapter.
                    helper.getView(R.id.tv_appoint_btn_morning).setOnClickListener(null);
                } else {
                    //"上午" 可预约
                    helper.setText(R.id.tv_appoint_btn_morning, "上午\n可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_enabled_bg);
                    // Registers the button with the library so that a tap is reported to the
                    // adapter's item-child click listener, together with this view id.
                    helper.addOnClickListener(R.id.tv_appoint_btn_morning);
                }

                helper.setGone(R.id.tv_appoint_btn_afternoon, true);
                if(afternoonTotal >= 5) {
                    //"下午" 预约满了
                    helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n预约已满");
                    helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_full_bg);
                    helper.getView(R.id.tv_appoint_btn_afternoon).setOnClickListener(null);
                } else {
                    //"下午" 可预约
                    helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_enabled_bg);
                    helper.addOnClickListener(R.id.tv_appoint_btn_afternoon);
                }

                helper.setGone(R.id.tv_appoint_btn_night, true);
                if(nightTotal >= 5) {
                    //"晚上" 预约满了
                    helper.setText(R.id.tv_appoint_btn_night, "晚上\n预约已满");
                    helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_full_bg);
                    helper.getView(R.id.tv_appoint_btn_night).setOnClickListener(null);
                } else {
                    //"晚上" 可预约
                    helper.setText(R.id.tv_appoint_btn_night, "晚上\n可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_enabled_bg);
                    helper.addOnClickListener(R.id.tv_appoint_btn_night);
                }
            } else if(item.getData().size() == 2) {
                // With two entries, entry 0 is taken as the earlier slot and entry 1 as the later
                // one; which slot is missing is found from their time labels.
                String timeFirst = item.getData().get(0).getTime();
                int totalFirst = item.getData().get(0).getTotal();
                String timeSecond = item.getData().get(1).getTime();
                int totalSecond = item.getData().get(1).getTotal();
                int total = totalFirst + totalSecond;

                helper.setText(R.id.tv_appointTotal, "已预约：" + total + "人");

                // Joining both labels lets one substring search test whether either entry names a
                // slot; for "上午,晚上" only "下午" is absent.
                String times = timeFirst + "," + timeSecond;

                // The checks run morning, then afternoon, then evening, and the first absent label
                // picks the layout: that slot gets the gray 不可预约 style and is hidden, and the
                // other two are shown.
                if(times.indexOf("上午") == -1) {
                    //"上午" 不可预约
                    helper.setText(R.id.tv_appoint_btn_morning, "上午\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_morning, false);

                    helper.setGone(R.id.tv_appoint_btn_afternoon, true);
                    helper.setGone(R.id.tv_appoint_btn_night, true);

                    // Morning is absent here, so entry 0 (totalFirst) feeds afternoon and entry 1
                    // (totalSecond) feeds evening; totals 5 and 1 make afternoon full and evening
                    // bookable.
                    if(totalFirst >= 5) {
                        //"下午" 预约满了
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_afternoon).setOnClickListener(null);
                    } else {
                        //"下午" 可预约
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_afternoon);
                    }

                    if(totalSecond >= 5) {
                        //"晚上" 预约满了
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_night).setOnClickListener(null);
                    } else {
                        //"晚上" 可预约
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_night);
                    }
                } else if(times.indexOf("下午") == -1) {

                    //"下午" 不可预约
                    helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_afternoon, false);

                    helper.setGone(R.id.tv_appoint_btn_morning, true);
                    helper.setGone(R.id.tv_appoint_btn_night, true);

                    // Afternoon is absent, so totalFirst is the morning count and totalSecond the
                    // evening count.
                    if(totalFirst >= 5) {
                        //"上午" 预约满了
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_morning).setOnClickListener(null);
                    } else {
                        //"上午" 可预约
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_morning);
                    }

                    if(totalSecond >= 5) {
                        //"晚上" 预约满了
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_night).setOnClickListener(null);
                    } else {
                        //"晚上" 可预约
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_night);
                    }
                } else if(times.indexOf("晚上") == -1) {

                    //"晚上" 不可预约
                    helper.setText(R.id.tv_appoint_btn_night, "晚上\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_night, false);

                    helper.setGone(R.id.tv_appoint_btn_morning, true);
                    helper.setGone(R.id.tv_appoint_btn_afternoon, true);

                    // Evening is absent, so totalFirst drives morning and totalSecond drives
                    // afternoon.
                    if(totalFirst >= 5) {
                        //"上午" 预约满了
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_morning).setOnClickListener(null);
                    } else {
                        //"上午" 可预约
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_morning);
                    }

                    if(totalSecond >= 5) {
                        //"下午" 预约满了
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_afternoon).setOnClickListener(null);
                    } else {
                        //"下午" 可预约
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_afternoon);
                    }
                }
            } else if(item.getData().size() == 1) {

                // A single entry names its own slot in its time label, and the total shown is that
                // slot's count alone.
                String time = item.getData().get(0).getTime();
                int total = item.getData().get(0).getTotal();

                helper.setText(R.id.tv_appointTotal, "已预约：" + total + "人");

                // The label must equal "上午", "下午" or "晚上" exactly, unlike the substring test used
                // for two entries; the matching slot is shown and styled by its count, and the
                // other two get the not-bookable style and are hidden.
                if(time.equals("上午")) {
                    //------------"上午"-----------
                    helper.setGone(R.id.tv_appoint_btn_morning, true);
                    if(total >= 5) {
                        //预约满了
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_morning).setOnClickListener(null);
                    } else {
                        helper.setText(R.id.tv_appoint_btn_morning, "上午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_morning);
                    }

                    //------------"下午"-----------
                    helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n不可预约");
                    // The not-bookable slots take the gray text and disabled background before
                    // they are hidden, so each of them has all three properties set on this bind.
                    helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_afternoon, false);

                    //------------"晚上"-----------
                    helper.setText(R.id.tv_appoint_btn_night, "晚上\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_night, false);

                } else if(time.equals("下午")) {
                    //------------"下午"-----------
                    helper.setGone(R.id.tv_appoint_btn_afternoon, true);
                    if(total >= 5) {
                        //预约满了
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_afternoon).setOnClickListener(null);
                    } else {
                        helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_afternoon);
                    }

                    //------------"上午"-----------
                    helper.setText(R.id.tv_appoint_btn_morning, "上午\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_morning, false);

                    //------------"晚上"-----------
                    helper.setText(R.id.tv_appoint_btn_night, "晚上\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_night, false);

                } else if(time.equals("晚上")) {
                    //------------"晚上"-----------
                    helper.setGone(R.id.tv_appoint_btn_night, true);
                    if(total >= 5) {
                        //预约满了
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n预约已满");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_full_bg);
                        helper.getView(R.id.tv_appoint_btn_night).setOnClickListener(null);
                    } else {
                        helper.setText(R.id.tv_appoint_btn_night, "晚上\n可预约");
                        helper.setTextColor(R.id.tv_appoint_btn_night, mContext.getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_appoint_btn_night, R.drawable.expert_duty_btn_enabled_bg);
                        helper.addOnClickListener(R.id.tv_appoint_btn_night);
                    }

                    //------------"上午"-----------
                    helper.setText(R.id.tv_appoint_btn_morning, "上午\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_morning, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_morning, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_morning, false);

                    //------------"下午"-----------
                    helper.setText(R.id.tv_appoint_btn_afternoon, "下午\n不可预约");
                    helper.setTextColor(R.id.tv_appoint_btn_afternoon, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.tv_appoint_btn_afternoon, R.drawable.expert_duty_btn_disabled_bg);
                    helper.setGone(R.id.tv_appoint_btn_afternoon, false);
                }
            }
        } else {
            // No duty that day: hide the buttons a recycled row may still show.
            helper.setText(R.id.tv_appointTotal, "已预约：0人");
            helper.setGone(R.id.tv_appoint_btn_morning, false);
            helper.setGone(R.id.tv_appoint_btn_afternoon, false);
            helper.setGone(R.id.tv_appoint_btn_night, false);
        }
    }
}
