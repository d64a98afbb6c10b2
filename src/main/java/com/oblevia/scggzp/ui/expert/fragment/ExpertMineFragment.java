/*
 * Shows the signed-in expert's own profile page. On view creation and on every resume it posts the
 * stored user id to the expert-detail endpoint and keeps the parsed body in mDetailInfo; once the
 * request ends successfully, initData fills the photo, name, work unit, location and category
 * tags. The network callback splits the work: onResponse only records success or an error code,
 * and myAfter decides whether to toast, send the user to login or render. A shared click listener
 * routes the row taps to other screens, and sign-out goes through a confirmation dialog that
 * clears the stored session.
 */
package com.oblevia.scggzp.ui.expert.fragment;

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
import com.oblevia.scggzp.models.ExpertDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.ui.expert.ExpertDetailActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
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

public class ExpertMineFragment extends BaseFragment {
    /**
     * Preferences store opened once for the class under the user config name; logout writes the
     * cleared session values through it.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * Built from mContext in findViewId; the tag adapter uses it to create each category chip, so
     * it must be set before initData runs.
     */
    LayoutInflater mInflater;
    private Context mContext;

    /**
     * Read from UserUtils in onCreateView; a value of zero or less makes getDataInfo return before
     * any request.
     */
    private int mUserId= 0;
    /**
     * Holds the last successful response body. It stays null until a response with code 200 and a
     * non-null body arrives, and initData draws nothing while it is null.
     */
    private ExpertDetailResponse.ResponseBody mDetailInfo;
    private TagFlowLayout mFlowLayout;
    private ImageView ivPhoto;
    private TextView tvName,tvWorkUnit,tvCity,tvDistrict;
    private TextView tvAppNewVersionFlag;
    /**
     * Cached flag from CommonUtils, where 1 means a newer app version is available.
     */
    private int appNewVersion=0;

    public ExpertMineFragment() {
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static Fragment newInstance(){
        Fragment fragment = new ExpertMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Context and user id are captured before findViewId and getDataInfo because both read
        // them.
        mContext = getContext();
        mUserId=UserUtils.getUserId();
        // Inflated without a parent, so the root view's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.expert_expert_mine_fragment, null);
        findViewId(view);
        // onResume also calls getDataInfo, so a newly shown fragment issues a request from both
        // places.
        getDataInfo();
        return view;
    }

    /**
     * Binds the view fields and wires the five tappable rows to the shared listener; this must run
     * before initData or setAppNewVersionFlag touch the views.
     */
    private void findViewId(View view) {
        mInflater = LayoutInflater.from(mContext);
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.tfl_category);
        ivPhoto=(ImageView) view.findViewById(R.id.iv_photo);
        tvName=(TextView)view.findViewById(R.id.tv_name);
        tvWorkUnit=(TextView)view.findViewById(R.id.tv_workUnit);
        tvCity=(TextView)view.findViewById(R.id.tv_city);
        tvDistrict=(TextView)view.findViewById(R.id.tv_district);
        tvAppNewVersionFlag=(TextView)view.findViewById(R.id.tv_app_new_version_flag);

        view.findViewById(R.id.rl_1).setOnClickListener(_ExpertMineHomeClickListener);
        view.findViewById(R.id.rl_setPwd).setOnClickListener(_ExpertMineHomeClickListener);
        view.findViewById(R.id.rl_about).setOnClickListener(_ExpertMineHomeClickListener);
        view.findViewById(R.id.rl_app_version).setOnClickListener(_ExpertMineHomeClickListener);
        view.findViewById(R.id.rl_signout).setOnClickListener(_ExpertMineHomeClickListener);
    }

    /**
     * Only the value 1 shows the badge; any other value, including 0, hides it with INVISIBLE, so
     * the row keeps its layout space.
     */
    private void setAppNewVersionFlag() {
        appNewVersion = CommonUtils.getAppNewVersion();
        if (appNewVersion==1) {
            tvAppNewVersionFlag.setVisibility(View.VISIBLE);
        }
        else
        {

            tvAppNewVersionFlag.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The guards run in order: a user id of zero or less, then a missing network connection, each
     * show a toast and return without sending anything. Otherwise the user id goes out as the only
     * parameter, with an empty header map.
     */
    private void getDataInfo() {
        if (mUserId <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", mUserId);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_GetExpertDetail, headers, params, new MyGenericsCallback<ExpertDetailResponse>(new JsonGenericsSerializator(), mContext, true, getString(R.string.default_loading)) {
            // These fields carry the outcome from onResponse to myAfter. Their defaults mean that
            // any path which never sets success counts as a failure with error code 0.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures at the transport level are logged and toasted here and never reach the
                // success branch.
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ExpertDetailResponse response, int id) {
                // A null parsed response counts as a failure with no error code.
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    // Code 200 with a body is the only success case. Code 200 with a null body
                    // fails without recording a code, so myAfter shows the generic failure toast;
                    // any other code is stored together with its message.
                    if (response.getResponseHeaderEntity().getCode() == 200) {
                        if (response.getResponseBody() == null) {
                            isSuccessFlag = false;
                        } else {
                            isSuccessFlag = true;
                            mDetailInfo = response.getResponseBody();
                        }
                    } else {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    }
                }
            }

            @Override
            public void myAfter(int id) {
                // The network is checked again after the call. If the connection has dropped, only
                // the no-network toast appears and neither the error handling nor the rendering
                // runs.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                if (!isSuccessFlag) {
                    // Code 300 is handled as an invalid token: a toast with the cry icon, then a
                    // redirect to login. Every other failure, including code 0 from a null
                    // response or body, shows the generic loading-failure toast.
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.default_loading_failure));
                    }
                    return;
                }

                // Rendering happens only here, after success is confirmed and mDetailInfo has been
                // set.
                initData();
            }
        }, mContext);
    }


    //用户中心的点击事件
    View.OnClickListener _ExpertMineHomeClickListener = new View.OnClickListener() {
        // Dispatches on the clicked view id. Every row starts an activity from mContext except
        // sign-out, which only opens the confirmation dialog; an id with no matching case does
        // nothing.
        @Override
        public void onClick(View v) {
            Intent i;
            switch (v.getId()) {
                /**
                 * 我的资料
                 */
                case R.id.rl_1:
                    i = new Intent(mContext, ExpertDetailActivity.class);
                    // Sends the same user id that getDataInfo used, so the detail screen loads
                    // this expert.
                    i.putExtra("userId", mUserId);
                    mContext.startActivity(i);
                    break;
                /**
                 * 修改密码
                 */
                case R.id.rl_setPwd:
                    i = new Intent(mContext, PasswordChangeActivity.class);
                    mContext.startActivity(i);
                    break;
                /**
                 * 关于我们
                 */
                case R.id.rl_about:
                    i = new Intent(mContext, NewsDetailUrlActivity.class);
                    // The about page opens in the generic URL screen, with a fixed title and the
                    // about-us address from ApiUrl.
                    i.putExtra("title", "关于我们");
                    i.putExtra("url", ApiUrl.Html_AboutUs);
                    mContext.startActivity(i);
                    break;
                /**
                 * 版本升级
                 */
                case R.id.rl_app_version:
                    i = new Intent(mContext, AppVersionActivity.class);
                    mContext.startActivity(i);
                    break;
                /**
                 * 注销
                 */
                case R.id.rl_signout:
                    logoutConfirm();
                    break;
            }
        }
    };

    private void logout() {
        // Clears the session by writing 0 for the user id and user type and an empty token,
        // passing the same true flag on each write.
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERID, 0, true);
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_TOKEN, "", true);
        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERTYPE, 0, true);

        // The login screen is started and the toast is shown before onDestroyView is called
        // directly and every activity tracked by ActivityUtils is finished.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        ToastUtils.showCustom2(mContext, "注销成功", R.mipmap.icon_smile);

        onDestroyView();
        ActivityUtils.finishAllActivities();
    }

    /**
     * 注销确认
     */
    protected void logoutConfirm() {
        // Builds a dark dialog with no title and two buttons. The first button's listener only
        // dismisses it; the second calls logout and then dismisses it.
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("确认退出吗")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
        ;
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Sign-out clears the session and finishes the activities before this
                        // dialog is dismissed.
                        logout();
                        dialog.dismiss();
                    }
                });
    }

    private void initData(){
        if (mDetailInfo!=null){
            // Center-crops the photo, then rounds all corners with radius 100 and margin 8.
            // Skipping the memory cache makes Glide reload the image instead of reusing a bitmap
            // from memory, and the default profile picture covers both loading and failure.
            MultiTransformation multi = new MultiTransformation<>
                    (new CenterCrop(), new RoundedCornersTransformation(100,8, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(multi);
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);

            Glide.with(mContext)
                    .load(mDetailInfo.getPhoto())
                    .apply(options)
                    .into(ivPhoto);
            tvName.setText(mDetailInfo.getName());
            String workUnit= mDetailInfo.getWorkUnit();
            // An empty or null work unit clears the text and removes the view with GONE, so it
            // takes no space.
            if (!TextUtils.isEmpty(workUnit)){
                tvWorkUnit.setVisibility(View.VISIBLE);
                tvWorkUnit.setText(workUnit);
            }else{
                tvWorkUnit.setText("");
                tvWorkUnit.setVisibility(View.GONE);
            }

            String province=mDetailInfo.getProvince();
            String city=mDetailInfo.getCity();
            String district=mDetailInfo.getDistrict();
            // A district present shows both city and district, even when the city is empty. With
            // no district but a city, only the city is shown. With neither, tvCity shows the
            // province, which may also be empty. tvCity is visible in every branch.
            if (!TextUtils.isEmpty(district)){
                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setVisibility(View.VISIBLE);
                tvCity.setText(city);
                tvDistrict.setText(district);
            }else  if (!TextUtils.isEmpty(city)){
                tvDistrict.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setText("");
                tvCity.setText(city);
            }else {
                tvDistrict.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                tvDistrict.setText("");
                tvCity.setText(province);
            }


            // A comma-separated list such as "a,b,c" gives three chips. Because split drops
            // trailing empty strings, "a,b," gives two chips, while ",a" keeps an empty first
            // chip. An empty or null category skips setAdapter, so the layout keeps any tags from
            // an earlier render.
            String category=mDetailInfo.getCategory();
            List<String> nameCategorys = new ArrayList<>();
            if (!TextUtils.isEmpty(category)) {
                String[] vals = category.split(",");
                if (vals != null && vals.length > 0) {
                    for (int i = 0; i <  vals.length; i++) {
                        nameCategorys.add( vals[i]);
                    }

                    if (nameCategorys.size() > 0) {
                        mFlowLayout.setAdapter(new TagAdapter<String>(nameCategorys) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                // Each chip is inflated against mFlowLayout for its layout params
                                // but is not attached, because getView hands the view back to the
                                // adapter.
                                TextView tv = (TextView) mInflater.inflate(R.layout.expert_tv_expert_mine_category, mFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Each resume fetches the profile again, so the page shows the server's current data after
     * returning from any screen it opened, and it re-reads the version badge flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataInfo();
        setAppNewVersionFlag();
    }

    /**
     * Only delegates to the superclass; logout also calls this method directly before it finishes
     * the activities.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
