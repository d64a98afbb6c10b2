/*
 * Builds the job seeker's "mine" page and refreshes it on view creation and on every resume. Each
 * refresh posts an all_detail resume request for the stored user id, then fills the avatar, name,
 * a one-line résumé summary and a completeness prompt from the response and from preferences. One
 * click listener sends each tappable row to its activity, and the sign-out row first asks for
 * confirmation before the stored login values are reset. The request callback keeps success and
 * error state between onResponse and myAfter, so the error toast or login redirect is chosen only
 * once the request has finished.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.PersonalAllResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.news.NewsList2Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
import com.oblevia.scggzp.ui.personal.JobListApplyActivity;
import com.oblevia.scggzp.ui.personal.JobListFavoritesActivity;
import com.oblevia.scggzp.ui.personal.JobListNearbyActivity;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyListActivity;
import com.oblevia.scggzp.ui.personal.mine.ExpertServiceActivity;
import com.oblevia.scggzp.ui.personal.mine.SettingActivity;
import com.oblevia.scggzp.ui.personal.resume.PersonalInfoActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalMineFragment extends BaseFragment {
    /**
     * Taken from getContext() in onCreateView and used for intents, Glide and the dialog, so it is
     * null until the view has been created.
     */
    private Context mContext;
    /**
     * Read once per view creation and sent as the userId field of the request; it keeps the
     * default 0 until onCreateView runs.
     */
    private int mUserId = 0;
    /**
     * Last value from CommonUtils.getAppNewVersion(): 1 shows the new-version marker and any other
     * value hides it.
     */
    private int appNewVersion = 0;

    /**
     * User preference store; logout overwrites the user id, token and user type kept here.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * Personal preference store from which the résumé completeness rate is read.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * Read again from preferences each time the profile is shown, so a rate stored later (after
     * a login or an edit) is the one displayed.
     */
    private static int infoCompleteRate = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_INFO_COMPLETE_RATE, 0);

    /**
     * The six views below are bound in findViewId and must be bound before initData or
     * setAppNewVersionFlag touch them.
     */
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvResumeDesc;
    private TextView tvCompleteRateDes;
    private TextView tvCompleteRateBtn;
    private TextView tvAppNewVersionFlag;

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static Fragment newInstance() {
        PersonalMineFragment fragment = new PersonalMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mUserId = UserUtils.getUserId();
        // Inflating with a null parent returns a detached view, which the fragment manager then
        // attaches as this fragment's root.
        View root = inflater.inflate(R.layout.personal_mine_fragment, null);
        findViewId(root);
        initData();
        return root;
    }

    /**
     * Binds the six views that the response fills and hands thirteen clickable ids to one shared
     * listener, which branches on the clicked view's id.
     */
    private void findViewId(View root) {
        ivPhoto = root.findViewById(R.id.iv_photo);
        tvName = root.findViewById(R.id.tv_name);
        tvResumeDesc = root.findViewById(R.id.tv_resumeDesc);
        tvCompleteRateDes = root.findViewById(R.id.tv_completeRateDesc);
        tvCompleteRateBtn = root.findViewById(R.id.tv_completeRateBtn);
        tvAppNewVersionFlag = root.findViewById(R.id.tv_app_new_version_flag);

        // The listener is an instance field initializer, so it is already set when onCreateView
        // reaches this line.
        root.findViewById(R.id.rl_1).setOnClickListener(_PersonalMineHomeClickListener);
        // This view is also held as tvCompleteRateBtn; initData changes its text while its click
        // always opens ResumeInfoActivity.
        root.findViewById(R.id.tv_completeRateBtn).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.ll_communication).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.ll_favorites).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.ll_applyJob).setOnClickListener(_PersonalMineHomeClickListener);

        root.findViewById(R.id.ll_nearby).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.ll_policy).setOnClickListener(_PersonalMineHomeClickListener);

        root.findViewById(R.id.rl_message).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.rl_expert_service).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.rl_setting).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.rl_about).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.rl_app_version).setOnClickListener(_PersonalMineHomeClickListener);
        root.findViewById(R.id.rl_signout).setOnClickListener(_PersonalMineHomeClickListener);
    }

    /**
     * Re-reads the flag on each call. INVISIBLE keeps the marker's space in the layout, so the row
     * does not shift when the marker hides.
     */
    private void setAppNewVersionFlag(){
        appNewVersion = CommonUtils.getAppNewVersion();
        if(appNewVersion == 1){
            tvAppNewVersionFlag.setVisibility(View.VISIBLE);
        }else{
            tvAppNewVersionFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When offline it only shows a toast and sends nothing, so the views keep whatever they last
     * showed. Otherwise it builds two maps, one with the method and data type and one with userId
     * and isPush 0, and passes both to HttpRequest for the Personal_Common URL.
     */
    private void initData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            Map<String, Object> postJson1 = new HashMap<>();
            postJson1.put("methods", "all_detail");
            postJson1.put("dataType", "resume");

            Map<String, Object> postJson2 = new HashMap<String, Object>();
            postJson2.put("userId", mUserId);
            postJson2.put("isPush", 0);

            // A new callback object is created for every call, so the flags below start fresh for
            // each request.
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, postJson1, postJson2, new MyGenericsCallback<PersonalAllResponse>(new JsonGenericsSerializator(), mContext, true, getString(R.string.default_loading)) {

                // Written in onResponse and read in myAfter. errorCode stays 0 unless the response
                // header reports a code other than 200.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(PersonalAllResponse response, int id) {
                    // A null response is treated as a failure with an "uncaught exception" toast.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        // A 200 header with no body still counts as a failure, so myAfter shows
                        // the generic loading-failure toast.
                        if (response.getResponseBody() == null) {
                            isSuccessFlag = false;
                        } else {
                            isSuccessFlag = true;

                            // 图片圆角剪切
                            MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(100, 8, RoundedCornersTransformation.CornerType.ALL));

                            // CenterCrop runs first and then RoundedCornersTransformation with
                            // radius 100 and margin 8 on all corners, so the photo is cropped
                            // before it is rounded.
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.transform(multi);
                            // Bypasses Glide's memory cache for this load, so every refresh
                            // decodes the photo again instead of reusing the bitmap held in
                            // memory.
                            requestOptions.skipMemoryCache(true);
                            // The same default profile picture is shown while loading and when the
                            // load fails.
                            requestOptions.placeholder(R.mipmap.profile_picture);
                            requestOptions.error(R.mipmap.profile_picture);
                            Glide.with(mContext).load(response.getResponseBody().getPersonalInfo().getPhoto()).apply(requestOptions).into(ivPhoto);

                            tvName.setText(response.getResponseBody().getPersonalInfo().getName());

                            // If all three parts are empty, the summary is set to the empty
                            // string.
                            String resumeDesc = "";
                            // Parts that are set are joined with " | ", so an empty work
                            // experience leaves no leading separator: "B | C".
                            if(!TextUtils.isEmpty(response.getResponseBody().getPersonalInfo().getWorkExperienceName())){
                                resumeDesc += response.getResponseBody().getPersonalInfo().getWorkExperienceName();
                            }
                            if(!TextUtils.isEmpty(response.getResponseBody().getPersonalInfo().getEducationName())){
                                resumeDesc += (resumeDesc.isEmpty() ? "" : " | ") + response.getResponseBody().getPersonalInfo().getEducationName();
                            }
                            if(!TextUtils.isEmpty(response.getResponseBody().getPersonalInfo().getResidenceCityName())) {
                                resumeDesc += (resumeDesc.isEmpty() ? "" : " | ") + response.getResponseBody().getPersonalInfo().getResidenceCityName();
                            }
                            tvResumeDesc.setText(resumeDesc);

                            // The rate comes from preferences and not from this response, so it
                            // shows the last stored value.
                            infoCompleteRate = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_INFO_COMPLETE_RATE, 0);
                            String completeRateDesText = "";
                            String completeRateBtnText = "";
                            // Each branch maps the rate to a text pair. 0 gives the "not
                            // completed" prompt, and 100 gives congratulations and the only "继续完善"
                            // button. 65 gives "还差35%" because 100 - 65 = 35. Negative values and
                            // values above 100 fall to the last branch.
                            if (infoCompleteRate == 0) {
                                completeRateDesText = "你还没有完善简历，完善后可被推荐给招聘单位";
                                completeRateBtnText = "立即完善";
                            } else if (infoCompleteRate == 100) {
                                completeRateDesText = "恭喜你，简历已完善";
                                completeRateBtnText = "继续完善";
                            } else if (infoCompleteRate > 0 && infoCompleteRate < 100) {
                                completeRateDesText = "你的简历还差" + (100 - infoCompleteRate) + "%，完善后可被推荐给招聘单位";
                                completeRateBtnText = "立即完善";
                            } else {
                                completeRateDesText = "你还没有完善简历";
                                completeRateBtnText = "立即完善";
                            }
                            tvCompleteRateDes.setText(completeRateDesText);
                            tvCompleteRateBtn.setText(completeRateBtnText);
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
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

    /**
     * 安全退出
     */
    private void logout(){
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERID, 0, true);
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_TOKEN, "", true);
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERTYPE, 0, true);
        //用户注销，重新定向到登录页
        Intent toLogin = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(toLogin);
        ToastUtils.showCustom2(mContext, "注销成功", R.mipmap.icon_smile);
        onDestroyView();
        ActivityUtils.finishAllActivities();
    }

    /**
     * 安全退出确认
     */
    protected void logoutConfirm() {
        // Declared final so the anonymous button listeners below can dismiss it.
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("确认退出吗")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();

        // The listeners are attached after show(), which still works because no button can be
        // clicked before this method returns.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        logout();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        initData();
        setAppNewVersionFlag();
    }

    /**
     * Opens one activity per id without extras, except that rl_about passes "title" and "url"
     * extras and rl_signout opens the confirmation dialog. Ids not listed fall to default and do
     * nothing.
     */
    View.OnClickListener _PersonalMineHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_1:
                    Intent toPersonalInfo = new Intent(mContext, PersonalInfoActivity.class);
                    mContext.startActivity(toPersonalInfo);
                    break;
                case R.id.tv_completeRateBtn:
                    Intent toEdit = new Intent(mContext, ResumeInfoActivity.class);
                    mContext.startActivity(toEdit);
                    break;
                case R.id.rl_message:
                    Intent toNewsListActivity = new Intent(mContext, NewsList2Activity.class);
                    mContext.startActivity(toNewsListActivity);
                    break;
                case R.id.rl_expert_service:
                    Intent toExpertService = new Intent(mContext, ExpertServiceActivity.class);
                    mContext.startActivity(toExpertService);
                    break;
                case R.id.rl_setting:
                    Intent toSetting = new Intent(mContext, SettingActivity.class);
                    mContext.startActivity(toSetting);
                    break;
                case R.id.rl_about:
                    Intent toNewsDetailUrlActivity = new Intent(mContext, NewsDetailUrlActivity.class);
                    // NewsDetailUrlActivity receives the page title under "title" and the address
                    // of the about-us page under "url".
                    toNewsDetailUrlActivity.putExtra("title", "关于我们");
                    toNewsDetailUrlActivity.putExtra("url", ApiUrl.Html_AboutUs);
                    mContext.startActivity(toNewsDetailUrlActivity);
                    break;
                case R.id.rl_app_version:
                    Intent toAppVersionActivity = new Intent(mContext, AppVersionActivity.class);
                    mContext.startActivity(toAppVersionActivity);
                    break;
                case R.id.rl_signout:
                    // Sign-out only opens the confirmation dialog; logout runs from the dialog's
                    // second button.
                    logoutConfirm();
                    break;
                case R.id.ll_communication:
                    Intent toCompanyList = new Intent(mContext, ChatCompanyListActivity.class);
                    mContext.startActivity(toCompanyList);
                    break;
                case R.id.ll_favorites:
                    Intent toCompanyFavorites = new Intent(mContext, JobListFavoritesActivity.class);
                    mContext.startActivity(toCompanyFavorites);
                    break;
                case R.id.ll_applyJob:
                    Intent toApplyJob = new Intent(mContext, JobListApplyActivity.class);
                    mContext.startActivity(toApplyJob);
                    break;
                case R.id.ll_nearby:
                    Intent toApplyJobNearby = new Intent(mContext, JobListNearbyActivity.class);
                    mContext.startActivity(toApplyJobNearby);
                    break;
                case R.id.ll_policy:
                    Intent toPolicyActivity = new Intent(mContext, NewsListActivity.class);
                    mContext.startActivity(toPolicyActivity);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
