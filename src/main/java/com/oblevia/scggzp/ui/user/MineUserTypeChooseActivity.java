package com.oblevia.scggzp.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MineUserTypeChooseActivity extends BaseActivity_TitleBar {


    /**
     * Preferences store for user data; only the success path of updateUserType writes to it, to
     * clear the login state.
     */
    private final static SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * Static, so it is shared by every instance of this screen; onCreate reloads it each time, and
     * 0 stands for no known type.
     */
    private static int mUserType = 0;
    @BindView(R.id.btn_user_type_person)
    Button btnUserTypePerson;
    @BindView(R.id.btn_user_type_company)
    Button btnUserTypeCompany;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_user_type_tips)
    RelativeLayout rlTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so anything the base onCreate does, such as
        // binding views, already has this layout in place.
        setContentView(R.layout.mine_user_type_choose_activity);
        super.onCreate(savedInstanceState);
        setTitleText("请选择身份");
        hideRightBtn();

        // onViewClick reads this value to decide which button may start a switch.
        mUserType = UserUtils.getUserType();

        initView();

    }

    private void initView() {
        // Example: type 2 shows the "currently hiring, choose find work to switch" tip. Type 0 or
        // any other value hides the tip and makes both buttons unclickable, so no switch can
        // start.
        if (mUserType == 1) {
            rlTips.setVisibility(View.VISIBLE);
            tvTips.setText("当前身份为我要找工作，选择我要招人才进行切换");
            btnUserTypePerson.setClickable(true);
            btnUserTypeCompany.setClickable(true);
        } else if (mUserType == 2) {
            rlTips.setVisibility(View.VISIBLE);
            tvTips.setText("当前身份为我要招人才，选择我要找工作进行切换");
            btnUserTypePerson.setClickable(true);
            btnUserTypeCompany.setClickable(true);
        } else {
            tvTips.setText("");
            rlTips.setVisibility(View.GONE);
            btnUserTypePerson.setClickable(false);
            btnUserTypeCompany.setClickable(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.btn_user_type_person, R.id.btn_user_type_company})
    public void onViewClick(View v) {
        // Each branch only starts a switch toward the type the user does not already have; tapping
        // the current type just shows a toast pointing at the other button.
        switch (v.getId()) {
            case R.id.btn_user_type_person:

                // isFastDoubleClick adds a second guard on top of the binding's debouncing, so a
                // quick repeat tap does nothing.
                if (!OtherUtils.isFastDoubleClick()) {
                    if (mUserType == 2) {
                        // The opposite button is made unclickable before the dialog opens, so both
                        // switch directions cannot be started together.
                        btnUserTypeCompany.setClickable(false);
                        updateUserTypeConfirm(1);
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), "请选择我要招人才进行身份切换");
                    }
                }
                break;
            case R.id.btn_user_type_company:


                if (!OtherUtils.isFastDoubleClick()) {
                    if (mUserType == 1) {
                        btnUserTypePerson.setClickable(false);
                        updateUserTypeConfirm(2);
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), "请选择我要找工作进行身份切换");
                    }
                }

                break;
        }
    }

    /**
     * 切换身份
     */
    protected void updateUserTypeConfirm(int userType) {
        // Copied into a final local so the confirm listener below can capture it.
        final int newUserType = userType;

        final NormalDialog dialog = new NormalDialog(MineUserTypeChooseActivity.this);

        String tips = "";
        // Any value other than 1 gets the hire wording, matching the only two values onViewClick
        // passes in.
        if (userType == 1) {
            tips = "你确定切换身份为我要找工作";
        } else {
            tips = "你确定切换身份为我要招人才";
        }

        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content(tips)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();

        // The first listener only dismisses the dialog. The second one sends the change request
        // and then dismisses.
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

                        updateUserType(newUserType);
                        dialog.dismiss();
                    }
                });


    }

    /**
     * 切换身份请求
     */
    private void updateUserType(final int userType) {
        // Returns before building any request when offline, so the server is never contacted in
        // that case.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        // The request is sent with no extra headers; the only parameter is the requested user
        // type.
        Map<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("userType", userType);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.User_UpdateUserType, headers, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, getString(R.string.user_type_change)) {
            // These fields belong to this one anonymous callback instance, so each request has its
            // own outcome state. onResponse records the result and myAfter reads it to choose
            // which toast to show.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // Connectivity is checked again here; when offline the network toast is shown
                // whatever the recorded outcome.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else if (!isSuccessFlag) {
                    // Server code 300 is treated as an expired token: the user is told and sent to
                    // login. Every other failure code gets the generic failure toast.
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        // 跳转登陆
                        UserUtils.redirectLogin();
                    } else {
                        ToastUtils.showCustom1(MyApp.getAppContext(), getString(R.string.user_type_change_failure), R.mipmap.icon_cry);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MineUserTypeChooseActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ResponseEntity responseEntity, int id) {
                // A null body sets failure but leaves errorCode at 0, so myAfter falls to the
                // generic failure toast.
                if (null == responseEntity) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MineUserTypeChooseActivity.this.getString(R.string.exception_uncatch));

                } else if (responseEntity.getResponseHeaderEntity().getCode() != 200) {

                    isSuccessFlag = false;

                    // Any non-200 header code is saved here for myAfter. For example, 300 triggers
                    // the login redirect there.
                    errorCode = responseEntity.getResponseHeaderEntity().getCode();
                    errorMsg = responseEntity.getResponseHeaderEntity().getMessage();
                } else {

                    // Setting the success flag stops myAfter from showing any failure toast.
                    isSuccessFlag = true;

                    ToastUtils.showCustom1(MyApp.getAppContext(), getString(R.string.user_type_change_success), R.mipmap.icon_smile);

                    //***********************重新登录****************************
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERID, 0, true);
                    // The token is cleared along with the user id and type, so the app starts the
                    // new session with no login state.
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_TOKEN, "", true);
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERTYPE, 0, true);

                    // The login activity is started before all activities are finished, so the
                    // user is left on the login screen.
                    ActivityUtils.startActivity(new Intent(MineUserTypeChooseActivity.this, LoginActivity.class));
                    ActivityUtils.finishAllActivities();
                }
            }
        }, this);


    }

}
