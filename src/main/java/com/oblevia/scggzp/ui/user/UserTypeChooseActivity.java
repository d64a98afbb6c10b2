/*
 * Lets the user pick a personal or a company account, then sends a registration request to the
 * register endpoint. The request carries the phone number, password and verification code received
 * in the Intent, together with the chosen type. onCreate reads the three extras, and initView
 * makes both buttons clickable only when all three are non-empty. A click locks the other button
 * and calls userRegister, whose callback records the outcome in a flag. myAfter then passes that
 * flag to redirectPage, which opens the login screen on success or the registration screen on
 * failure and finishes this one.
 */
package com.oblevia.scggzp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.UserInfoResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

// 注册时选择用户身份的页面
public class UserTypeChooseActivity extends BaseActivity_TitleBar {

    @BindView(R.id.btn_user_type_person)
    Button btnUserTypePerson;// 个人身份
    @BindView(R.id.btn_user_type_company)
    Button btnUserTypeCompany;// 企业身份

    // -------------------- 从上个页面传递过来的参数 --------------------
    private String newPhoneUser = "";
    /**
     * These may be null after onCreate, since getStringExtra returns null for a missing key;
     * initView uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String pwd = "";
    private String authCode = "";


    @Override
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    protected void onCreate(Bundle savedInstanceState) {
        // 设置布局填充
        setContentView(R.layout.user_type_choose_activity);
        super.onCreate(savedInstanceState);
        // 设置软键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleText("请选择身份");
        hideRightBtn();// 隐藏右侧按钮
        // 获取Intent参数
        try {
            newPhoneUser = getIntent().getStringExtra("newPhoneUser");
            pwd = getIntent().getStringExtra("pwd");
            authCode = getIntent().getStringExtra("authCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ---------- 初始化视图 ----------
        initView();
    }

    private void initView() {
        // Both buttons are usable only when all three values are present; for example, a missing
        // authCode leaves both unclickable. It is also called after a failed network check to
        // re-enable the button that the click locked.
        if (TextUtils.isEmpty(newPhoneUser) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(authCode)) {
            btnUserTypePerson.setClickable(false);
            btnUserTypeCompany.setClickable(false);
        } else {
            btnUserTypePerson.setClickable(true);
            btnUserTypeCompany.setClickable(true);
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
        // Called after super.finish to replace the default exit transition; both outcomes in
        // redirectPage call finish, so the screen always leaves with this slide-down animation.
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_user_type_person, R.id.btn_user_type_company})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_type_person:// 以个人身份注册
                // A fast repeat click returns before any button state changes or any request
                // starts.
                if (OtherUtils.isFastDoubleClick())
                    return;
                // ---------- 点击后立即做的处理 ----------
                btnUserTypeCompany.setClickable(false);
                // The values 1 for personal and 2 for company are sent unchanged as the userType
                // field.
                userRegister(1);
                break;
            case R.id.btn_user_type_company:// 以企业身份注册
                if (OtherUtils.isFastDoubleClick())
                    return;
                // ---------- 点击后立即做的处理 ----------
                btnUserTypePerson.setClickable(false);
                userRegister(2);
                break;
        }
    }

    // ================================================== 网络请求&回调 ==================================================
    // 注册请求
    private void userRegister(final int userType) {
        // 用户类型无效时的处理
        if (userType != 1 && userType != 2) {
            // Any type other than 1 or 2 shows a failure toast and returns to the registration
            // screen without sending a request.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.reg_failure));
            redirectPage(false);
            return;
        }

        // 网络检查
        if (!NetworkUtils.isConnected()) {
            // Without a network connection nothing is sent, and initView restores both buttons so
            // the user can try again on this screen.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            initView();
            return;
        }

        // The URL parameter map stays empty; all registration data goes in the request body map.
        HashMap<String, Object> urlParamsMap = new HashMap<>();
        Map<String, Object> requestBodyMapJo = new HashMap<>();
        requestBodyMapJo.put("telephone", newPhoneUser);
        requestBodyMapJo.put("password", pwd);
        requestBodyMapJo.put("authCode", authCode);
        requestBodyMapJo.put("userType", userType);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.User_Register, urlParamsMap, requestBodyMapJo, new MyGenericsCallback<UserInfoResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.user_reg_loading)) {
            // Starts false, so any path that does not reach the end of onResponse leads to the
            // failure redirect when myAfter runs; this includes the error callback and each
            // rejected response.
            private boolean isSuccessFlag = false;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                // Only logs the error and shows a generic toast; the next screen is chosen in
                // myAfter.
                ToastUtils.showCustom2(MyApp.getAppContext(), UserTypeChooseActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(UserInfoResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), UserTypeChooseActivity.this.getString(R.string.exception_uncatch));
                    return;
                }
                // Only header code 200 counts as accepted; the server's message is shown, or a
                // fixed fallback text when that message is empty.
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                    errorMsg = StringUtils.isEmpty(errorMsg) ? UserTypeChooseActivity.this.getString(R.string.http_error_data) : errorMsg;
                    ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                    return;
                }
                // A header of 200 with a userId of 0 or less is still treated as a failed
                // registration.
                if (response.getResponseBody().getUserId() <= 0) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), UserTypeChooseActivity.this.getString(R.string.http_error_data_body));
                    return;
                }
                isSuccessFlag = true;
                ToastUtils.showCustom1(MyApp.getAppContext(), UserTypeChooseActivity.this.getString(R.string.reg_success), R.mipmap.icon_smile);
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // Shows an extra toast when the connection is gone; the redirect below runs either
                // way.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                }
                // 下一页跳转
                UserTypeChooseActivity.this.redirectPage(isSuccessFlag);
            }
        }, this);
    }

    // ================================================== 工具方法 ==================================================

    // 页面跳转
    private void redirectPage(boolean isSuccessFlag) {
        // 成功，到登录界面，并传递参数
        if (isSuccessFlag) {
            // On success the login screen receives the phone number and a fromRegister marker, and
            // this screen closes.
            Intent intent = new Intent(UserTypeChooseActivity.this, LoginActivity.class);
            intent.putExtra("newPhoneUser", "" + newPhoneUser);
            intent.putExtra("fromRegister", true);
            ActivityUtils.startActivity(intent);
            finish();
        } else {// 注册不成功，返回注册
            // On failure the registration screen is started again without extras, and this screen
            // closes.
            ActivityUtils.startActivity(RegisterActivity.class);
            finish();
        }
    }
}
