/*
 * Shows one expert's profile, loaded by the userId passed in the intent, with a button that opens
 * a chat with that expert; the button is hidden for user type 4. onCreate reads the intent and the
 * current user type, then calls getDataInfo, which checks the id and sends the detail request. The
 * callback stores the response body in mDetailInfo only when it carries a positive expert id.
 * myAfter then calls initData, which fills in the photo, name, work unit, location, category tags,
 * intro and consultation count.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 专家资料
 *
 */

public class ExpertDetailActivity extends BaseActivity_TitleBar {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_workUnit)
    TextView tvWorkUnit;

    @BindView(R.id.tv_consult_btn)
    TextView tvConsultBtn;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_district)
    TextView tvDistrict;

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.tv_consultTimes)
    TextView tvConsultTimes;

    /**
     * Holds the expert's category tags. It is found by id rather than through the ButterKnife
     * bindings.
     */
    private TagFlowLayout mFlowLayout;

    /**
     * Used by the tag adapter to inflate one TextView per category.
     */
    LayoutInflater mInflater;

    /**
     * Null until a response with a positive expert id arrives. initData does nothing while it is
     * null.
     */
    private ExpertDetailResponse.ResponseBody mDetailInfo;

    /**
     * Current user's type; 4 hides the consult button.
     */
    private int userType = 0;
    /**
     * Expert's user id from the intent. The default 0 stops getDataInfo before any request is
     * sent, and the id is also sent as toUserId when the chat opens.
     */
    private int userId = 0;
    /**
     * Consultation id from the intent, 0 when absent, passed unchanged to the chat screen.
     */
    private int consultId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_expert_detail_activity);
        super.onCreate(savedInstanceState);
        setTitleText("专家资料");
        hideRightBtn();

        userType = UserUtils.getUserType();
        userId = getIntent().getIntExtra("userId", 0);
        consultId = getIntent().getIntExtra("consultId", 0);

        mInflater = LayoutInflater.from(this);

        mFlowLayout = findViewById(R.id.tfl_category);

        if (userType == 4){

            tvConsultBtn.setVisibility(View.GONE);

        }else{

            tvConsultBtn.setVisibility(View.VISIBLE);
        }

        getDataInfo();
    }

    /**
     * 获取专家信息
     */
    private void getDataInfo() {

        // A missing or non-positive id shows a data error and sends nothing, so the page keeps its
        // layout defaults.
        if (userId <= 0){

            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }

        // Offline, only a toast is shown. The profile is not loaded, and nothing in this screen
        // retries the request later.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

        }else{

            //请求头参数
            HashMap<String, Object> headParams = new HashMap<>();
            //请求参数
            Map<String,Object> params = new HashMap<>();
            params.put("userId", userId);

            HttpRequest request = new HttpRequest();
            // The callback fields below belong to this request. onResponse sets them, and from
            // them myAfter chooses between the login redirect, a failure toast and initData.
            request.genericsResponse(ApiUrl.Expert_GetExpertDetail, headParams,params, new MyGenericsCallback<ExpertDetailResponse>(new JsonGenericsSerializator(), this,true, getString(R.string.default_loading)) {

                //解析后返回的结果
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    // isSuccessFlag stays false with errorCode 0, so myAfter, if it follows, shows
                    // the load-failure toast after this error toast.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));

                }

                @Override
                public void onResponse(ExpertDetailResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));

                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            //请求有异常
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();

                        } else {
                            //请求成功
                            if(response.getResponseBody() == null){
                                // A 200 header with no body counts as a failure.
                                isSuccessFlag = false;

                            }else{
                                // A body whose expert id is 0 or less leaves isSuccessFlag false
                                // and errorCode 0, so myAfter shows the generic load-failure
                                // toast. Example: expertId 0 gives that toast, and mDetailInfo
                                // stays null.
                                if (response.getResponseBody().getExpertId()>0){
                                    isSuccessFlag = true;
                                    mDetailInfo = response.getResponseBody();

                                }
                            }

                        }
                    }
                }

                @Override
                public void myAfter(int id) {

                    // Connectivity is checked again after the request. When the connection is
                    // gone, a successful response is not shown.
                    if (!NetworkUtils.isConnected()) {
                        //无网络连接
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

                    } else {
                        if (!isSuccessFlag) {
                            //异常提示

                            if (errorCode == 300) {

                                // Header code 300 is treated as an expired login: a toast, then a
                                // redirect to login.
                                ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), ExpertDetailActivity.this.getString(R.string.default_loading_failure));
                            }
                        } else {
                            initData();

                        }

                    }


                }

                @Override
                public void myBefore(Request request, int id) {

                }
            }, this);

        }

    }

    /**
     * 初始化
     */
    private void initData() {

        if (mDetailInfo != null){

            // The avatar is center-cropped and then rounded on all corners. It bypasses Glide's
            // memory cache and falls back to the default profile picture while loading or on
            // error.
            MultiTransformation topTransformation = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(143, 8, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(topTransformation);
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);
            Glide.with(this).load(mDetailInfo.getPhoto()).apply(options).into(ivPhoto);

            tvName.setText(mDetailInfo.getName());

            String workUnit = mDetailInfo.getWorkUnit();
            String workUnitTips = "工作单位：";
            // An empty or null work unit still shows the label, followed by "无".
            if (!TextUtils.isEmpty(workUnit)){
                workUnitTips = workUnitTips + workUnit;
            }else{
                workUnitTips = workUnitTips + "无";
            }
            tvWorkUnit.setText(workUnitTips);

            String province = mDetailInfo.getProvince();
            String city = mDetailInfo.getCity();
            String district = mDetailInfo.getDistrict();

            // Location uses the most specific data present. With a district, both city and
            // district show, even if the city is empty; with only a city, the district view is
            // hidden; with neither, the province goes into the city view. Example: a city with an
            // empty district shows the city alone.
            if (!TextUtils.isEmpty(district)){

                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setVisibility(View.VISIBLE);
                tvCity.setText(city);
                tvDistrict.setText(district);

            }else if(!TextUtils.isEmpty(city)){

                tvDistrict.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setText("");
                tvCity.setText(city);

            }else{

                tvDistrict.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setText("");
                tvCity.setText(province);
            }

            String category = mDetailInfo.getCategory();
            List<String> categoryList = new ArrayList<>();
            // With no categories the flow layout is given no adapter and stays empty.
            if (!TextUtils.isEmpty(category)){

                // Splits on commas, one tag per piece; "a,b" gives two tags. Empty pieces in the
                // middle stay as blank tags, and trailing ones are dropped by String.split.
                String[] categoryArr = category.split(",");
                if (categoryArr != null && categoryArr.length >0){

                    for(int i=0;i<categoryArr.length;i++){

                        categoryList.add(categoryArr[i]);
                    }

                    if(categoryList.size() > 0){
                        mFlowLayout.setAdapter(new TagAdapter<String>(categoryList) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                // Each tag is inflated against mFlowLayout without attaching, so
                                // it takes the flow layout's params. It is then returned to
                                // TagFlowLayout, which adds it.
                                TextView tv = (TextView) mInflater.inflate(R.layout.expert_tv_category, mFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                    }

                }

            }


            String intro = mDetailInfo.getIntro();
            String introTips = "擅长领域：";
            if (!TextUtils.isEmpty(intro)){
                // Only the exact lowercase "<br>" becomes a newline. Example: "a<br>b" shows the
                // label, then a, a line break and b, while an empty intro shows the label with
                // "暂无介绍".
                intro = intro.replace("<br>","\n");
                introTips = introTips +intro;
            }else{
                introTips = introTips +"暂无介绍";
            }
            tvIntro.setText(introTips);

            String consultTimesTips = "咨询次数：";
            // The count goes between the label and the unit, so 5 gives "咨询次数：5次".
            consultTimesTips = consultTimesTips + mDetailInfo.getConsultTimes() + "次";
            tvConsultTimes.setText(consultTimesTips);


        }

    }



    @OnClick(R.id.tv_consult_btn)
    public void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.tv_consult_btn:

                // The chat opens with the expert's userId as toUserId and this screen's consultId,
                // which is 0 when the intent gave none. It does not wait for the profile to load.
                Intent intent = new Intent(this, ChatWithExpertActivity.class);
                intent.putExtra("toUserId",userId);
                intent.putExtra("consultId",consultId);
                ActivityUtils.startActivity(intent);

                break;

            default:
                break;



        }


    }

    /**
     * This and the remaining lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
