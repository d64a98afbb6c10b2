/*
 * Expert home screen that loads the logged-in expert's profile by user id and, only after that
 * request succeeds, shows the photo, name and work unit and then requests four counters. Both
 * onCreateView and onResume call getDataInfo, so the first display starts the profile request from
 * each. Each request's callback sets its own success flag and error code in onResponse. Its
 * myAfter then shows a network toast, sends the user to login on code 300, shows a generic
 * failure, or carries on. Four tiles open list screens, each with its own extras.
 */
package com.oblevia.scggzp.ui.expert.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertAmountResponse;
import com.oblevia.scggzp.models.ExpertDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.expert.AppointPersonalListActivity;
import com.oblevia.scggzp.ui.expert.ConsultPersonalListActivity;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 *
 * 专家-首页
 *
 */
public class ExpertHomeFragment extends BaseFragment {

    private Context mContext;

    /**
     * Stays 0 until onCreateView reads it. getDataInfo treats any value of 0 or below as having no
     * user, shows the data-error toast and sends no request.
     */
    private int mUserId = 0;
    /**
     * Set only when the detail response has code 200, a body and an expertId above 0. On any other
     * outcome it keeps its earlier value. initData reads it and does nothing while it is null.
     */
    private ExpertDetailResponse.ResponseBody mDetailInfo;

    private ImageView ivPhoto;
    private TextView tvName, tvWorkUnit;
    private TextView tvTotalAppoint,tvTotalConsult1,tvTotalConsult2,tvTotalScore;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for starting the tile activities and for passing to both request callbacks.
        mContext = getContext();
        mUserId = UserUtils.getUserId();

        // Inflated without a parent, so nothing is attached here; the fragment manager attaches
        // the returned view.
        View view = inflater.inflate(R.layout.expert_expert_home_fragment, null);
        // Must run before getDataInfo, because the callbacks write into these views.
        findViewId(view);
        getDataInfo();
        return view;
    }

    /**
     * The bundle is empty and this class reads no arguments; the expert is found through UserUtils
     * instead.
     */
    public static Fragment newInstance() {
        ExpertHomeFragment fragment = new ExpertHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void findViewId(View view){
        ivPhoto = view.findViewById(R.id.iv_photo);
        tvName = view.findViewById(R.id.tv_name);
        tvWorkUnit = view.findViewById(R.id.tv_workUnit);
        tvTotalAppoint = view.findViewById(R.id.tv_totalAppoint);
        tvTotalConsult1 = view.findViewById(R.id.tv_totalConsult1);
        tvTotalConsult2 = view.findViewById(R.id.tv_totalConsult2);
        tvTotalScore = view.findViewById(R.id.tv_totalScore);

        // All four tiles share one listener, which tells them apart by view id.
        view.findViewById(R.id.rl_2_1_1).setOnClickListener(_ExpertHomeClickListener);
        view.findViewById(R.id.rl_2_1_2).setOnClickListener(_ExpertHomeClickListener);
        view.findViewById(R.id.rl_2_2_1).setOnClickListener(_ExpertHomeClickListener);
        view.findViewById(R.id.rl_2_2_2).setOnClickListener(_ExpertHomeClickListener);
    }

    View.OnClickListener _ExpertHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ConsultPersonalListActivity gets flag 1, 2 or 3 to pick its list, with isAppoint 0
            // for the first two and 2 for the third. The appointment tile starts a different
            // activity with no extras.
            switch (v.getId()) {
                case R.id.rl_2_1_1:
                    //约我列表
                    Intent appointintent = new Intent(mContext, AppointPersonalListActivity.class);
                    mContext.startActivity(appointintent);
                    break;
                case R.id.rl_2_1_2:
                    //待处理的
                    Intent consult1Intent = new Intent(mContext, ConsultPersonalListActivity.class);
                    consult1Intent.putExtra("flag",1);
                    consult1Intent.putExtra("isAppoint",0);
                    mContext.startActivity(consult1Intent);
                    break;
                case R.id.rl_2_2_1:
                    //已处理
                    Intent consult2Intent = new Intent(mContext, ConsultPersonalListActivity.class);
                    consult2Intent.putExtra("flag",2);
                    consult2Intent.putExtra("isAppoint",0);
                    mContext.startActivity(consult2Intent);
                    break;
                case R.id.rl_2_2_2:
                    //我的评价
                    Intent consult3Intent = new Intent(mContext, ConsultPersonalListActivity.class);
                    consult3Intent.putExtra("flag",3);
                    consult3Intent.putExtra("isAppoint",2);
                    mContext.startActivity(consult3Intent);
                    break;
            }
        }
    };

    /**
     * Checks run in order: first a valid user id, then connectivity. Only when both pass is the
     * detail request sent, with userId as its single parameter.
     */
    private void getDataInfo() {
        if (mUserId <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            HashMap<String, Object> headers = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("userId", mUserId);
            new HttpRequest().genericsResponse(ApiUrl.Expert_GetExpertDetail, headers, params,
                    new MyGenericsCallback<ExpertDetailResponse>(new JsonGenericsSerializator(), mContext, true, getString(R.string.default_loading)) {
                // These fields belong to this one callback object. Each call to getDataInfo builds
                // a new one, so no earlier request's flag or code carries over.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only logs and toasts. isSuccessFlag is left false.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ExpertDetailResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        // Any header code other than 200 is recorded so that myAfter can react to
                        // it. For example, 300 leads to the login redirect.
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else if (response.getResponseBody() == null) {
                            isSuccessFlag = false;
                        } else if (response.getResponseBody().getExpertId() > 0) {
                            isSuccessFlag = true;
                            mDetailInfo = response.getResponseBody();
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again first. If a reply succeeded but the connection
                    // has since dropped, the user sees the network toast and neither initData nor
                    // initAmountData runs.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else if (!isSuccessFlag) {
                        // Code 300 shows the token-invalid toast and redirects to login. Any other
                        // failure, such as code 500 or a missing body, gets the generic
                        // loading-failure toast.
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        } else {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.default_loading_failure));
                        }
                    } else {
                        // The profile views are filled first. The counter request is sent only
                        // from here, so it always follows a successful detail load.
                        initData();
                        initAmountData();
                    }
                }
            }, mContext);
        }
    }

    private void initData() {
        if (mDetailInfo != null) {
            // The image is center-cropped to the view first and then all corners are rounded, so
            // the rounding applies to the cropped bitmap.
            MultiTransformation multiTransformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCornersTransformation(123, 8, RoundedCornersTransformation.CornerType.ALL)
            );
            RequestOptions options = new RequestOptions();
            options.transform(multiTransformation);
            // Skips Glide's memory cache, so each call decodes the photo again instead of reusing
            // an in-memory bitmap.
            options.skipMemoryCache(true);
            // The same default picture is shown while loading and when the load fails.
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);
            Glide.with(this).load(mDetailInfo.getPhoto()).apply(options).into(ivPhoto);

            tvName.setText(mDetailInfo.getName());

            String workUnit = mDetailInfo.getWorkUnit();
            // A null or empty work unit becomes "", which clears the field.
            workUnit = TextUtils.isEmpty(workUnit) ? "" : workUnit;
            tvWorkUnit.setText(workUnit);
        }
    }

    /**
     * Repeats the connectivity check because it is called from the detail callback. It sends empty
     * headers and empty params.
     */
    private void initAmountData(){
        if(!NetworkUtils.isConnected()){
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        }else{
            HashMap<String, Object> headers = new HashMap<>();
            HashMap<String, Object> params = new HashMap<>();

            new HttpRequest()
                    .genericsResponse(ApiUrl.Expert_GetAmount, headers, params, new MyGenericsCallback<ExpertAmountResponse>(new JsonGenericsSerializator(), mContext, true, getString(R.string.default_loading)) {
                        // These are per-request state fields, set up the same way as in the detail
                        // callback.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ExpertAmountResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() != 200) {
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                } else if (response.getResponseBody() == null) {
                                    isSuccessFlag = false;
                                } else {
                                    isSuccessFlag = true;
                                    // The counters are written directly in onResponse. Prefixing
                                    // "" turns each number into text, so an appointTotal of 5
                                    // shows as "5".
                                    tvTotalAppoint.setText(""+response.getResponseBody().getAppointTotal());
                                    tvTotalConsult1.setText(""+response.getResponseBody().getUnfinishedConsultTotal());
                                    tvTotalConsult2.setText(""+response.getResponseBody().getFinishedConsultTotal());
                                    tvTotalScore.setText(""+response.getResponseBody().getScoreTotal());
                                }
                            }
                        }

                        @Override
                        public void myAfter(int id) {
                            // Unlike the detail callback, this has no success branch, because the
                            // views were already updated in onResponse. Code 300 again redirects
                            // to login.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.default_loading_failure));
                                }
                            }
                        }
                    }, mContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the whole load each time the fragment resumes, for example on returning from a
        // list screen opened by a tile. The profile and all four counters are fetched again.
        getDataInfo();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
