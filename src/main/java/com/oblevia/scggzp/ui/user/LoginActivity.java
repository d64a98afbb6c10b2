/*
 * Implements login by phone number and SMS code. The phone field's text watcher enables the "get
 * code" link only for 11 digits, authCodeChecking validates the number, starts a resend countdown
 * and calls getAuthCode, and loginChecking requires an accepted code request plus a 6-character
 * code before userLogin posts both values. A successful response stores the user id, token, type
 * and last-login time in the user preference store, then routes by user type: type 1 through
 * PersonalUtils, type 2 to the company main or company edit screen, type 4 to the expert home. The
 * flags isSendCode, isGetCode and isSuccessFlag are shared between the click handlers, the network
 * callbacks and the two countdown timer inner classes.
 */
package com.oblevia.scggzp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.UserInfoResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.service.PollingUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.company.CompanyInfoEditActivity;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.ui.expert.ExpertHomeActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.RegexUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.SuperEditText;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Two preference stores opened once for the class: SP_UTILS receives the session values after
     * a successful login, SP_UTILS_EXPERT only the photo of a type 4 user.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    private static final SPUtils SP_UTILS_EXPERT = SPUtils.getInstance(CompilationConfig.SP_EXPERT);

    @BindView(R.id.et_user_login_phone)
    SuperEditText editTextPhone;
    @BindView(R.id.et_user_login_smscode)
    SuperEditText editTextSmsCode;
    @BindView(R.id.tv_getsmscode)
    TextView textViewGetSmsCode;
    @BindView(R.id.btn_user_login)
    Button btnUserLogin;
    @BindView(R.id.btn_user_to_reg)
    Button btnUserToReg;
    @BindView(R.id.tv_pwd_login)
    TextView textViewPwdLogin;

    /**
     * Login timeout timer, created lazily in startLoginTimeout and set back to null by
     * stopLoginTimeout so a later start builds a fresh one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Drives the "Ns" label on the get-code link after a code request; cancelled on a refused
     * request and in onDestroy.
     */
    private CountDownTimer mSmsCountDownTimer;
    private boolean fromRegister = false;
    private boolean isClick = false;
    /**
     * Stays false until either input field first gains focus; from then on every focus gain hides
     * the keyboard and re-shows it on that field.
     */
    private boolean isFirstLogin = false;
    private boolean isLoginActivity = false;
    /**
     * True while the SMS countdown is ticking, which turns a tap on the get-code link into a
     * no-op; cleared when the countdown finishes or the server refuses the code request.
     */
    private boolean isSendCode = false;
    /**
     * Set true only when the login response carries a positive user id and a non-empty token;
     * myAfter reads it to decide whether the login button must be restored.
     */
    private boolean isSuccessFlag = false;
    /**
     * Time of the last Back press that showed the exit toast; a second press less than 2000 ms
     * later leaves the screen.
     */
    private long exitTime = 0;
    /**
     * Length in milliseconds given to the login timeout timer as millisInFuture.
     */
    private static int TIMEOUT_MILLISECOND = 10000;
    /**
     * Public static flag set true after a successful login so other screens can see that the login
     * state changed.
     */
    public static boolean sStatusChanged = false;
    /**
     * Phone number handed over in the "newPhoneUser" extra; inputLogic prefills the phone field
     * with it when it holds real text.
     */
    private String newPhoneUser = "";
    private Handler mLoginHandler = new Handler();
    /**
     * True only after the server answers the code request with header code 200; getAuthCode resets
     * it before each request so an earlier success does not carry over, and loginChecking refuses
     * to log in while it is false.
     */
    private boolean isGetCode;
    private int sUserType = 0;


    /**
     * Extras are read inside a try so a failing intent does not stop setup, and inputView runs
     * after them because inputLogic uses newPhoneUser to prefill the phone field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; authCodeChecking switches the window to always-visible once
        // the code field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.user_login_activity);
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        try {
            newPhoneUser = getIntent().getStringExtra("newPhoneUser");// 获取注册的手机号
            fromRegister = getIntent().getBooleanExtra("fromRegister", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputView();
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * The login button starts unclickable; only the text watchers enable it, once both fields hold
     * input of the right length.
     */
    private void inputView() {
        inputLogic();
        textViewGetSmsCode.setVisibility(View.VISIBLE);
        btnUserLogin.setClickable(false);
    }

    private void inputLogic() {
        // Returns early when the extra is null, empty or the literal text "null". Otherwise
        // setText fires onTextChangedPhone, and the two calls after it run last, so the link ends
        // up clickable and blue whatever the watcher decided.
        if (newPhoneUser == null || TextUtils.isEmpty(newPhoneUser) || newPhoneUser.equals("null")) {
            return;
        }
        editTextPhone.setText(newPhoneUser);
        textViewGetSmsCode.setClickable(true);
        textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
    }

    /**
     * Routes taps on the four bound views; for the get-code link and the login button, a fast
     * repeated tap is swallowed through OtherUtils.isFastDoubleClick.
     */
    @OnClick({R.id.btn_user_to_reg, R.id.tv_getsmscode, R.id.btn_user_login
            , R.id.tv_pwd_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getsmscode:// 获取验证码
                if (OtherUtils.isFastDoubleClick())
                    break;
                // Only an 11-character phone number reaches authCodeChecking, which applies the
                // full format checks and then starts the countdown.
                if (editTextPhone.getText().length() == 11) {
                    if (!isSendCode) {
                        authCodeChecking();
                    }
                }
                break;
            case R.id.btn_user_login:// 点击登录
                if (OtherUtils.isFastDoubleClick())
                    break;
                loginChecking();
                break;
            case R.id.btn_user_to_reg:
                // Registration gets whatever is in the phone field, even a partial number, plus a
                // fromLogin flag, and this screen then closes through onLeftButtonClick.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("fromLogin", true);
                intent.putExtra("newPhoneUser", editTextPhone
                        .getText().toString());
                ActivityUtils.startActivity(intent);
                onLeftButtonClick();
                break;
            case R.id.tv_pwd_login:
                // The phone is forwarded to password login only when it is non-empty, 11
                // characters long and passes isMobileExact; otherwise that screen opens without
                // it. This screen stays open on this path.
                Intent intent1 = new Intent(this, PasswordLoginActivity.class);
                if (!StringUtils.isEmpty(editTextPhone.getText().toString())
                        && editTextPhone.getText().toString().length() == 11 && RegexUtils.isMobileExact(editTextPhone
                        .getText().toString())) {
                    intent1.putExtra("newPhoneUser", editTextPhone
                            .getText().toString());
                }
                ActivityUtils.startActivity(intent1, R.anim.anim_activity_in_left, R.anim
                        .anim_activity_no);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MyApp.sIsLogin is true exactly while this screen is between onResume and onPause.
        MyApp.sIsLogin = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.sIsLogin = true;
    }

    /**
     * Back is always consumed by returning true. The first press, or one more than 2000 ms after
     * the last, shows a centered toast and records the time. A second press within 2000 ms, for
     * example at 1500 ms, starts and then stops PollingService and finishes the activity. Other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(R.string.guide_exit_app);
                    exitTime = System.currentTimeMillis();
                } else {
                    try {
                        PollingUtils.startPollingService(LoginActivity.this, 5, PollingService.class,
                                "com.oblevia.scggzp.service.PollingService");
                        PollingUtils.stopPollingService(LoginActivity.this, PollingService.class,
                                "com.oblevia.scggzp.service.PollingService");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        finish();
                    } catch (Exception e) {
                        Logger.e("App Exit Exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnFocusChange({R.id.et_user_login_phone, R.id.et_user_login_smscode})
    void onViewFocusChanged(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_user_login_phone:
                if (hasFocus) {
                    if (isFirstLogin) {
                        isClick = true;
                        KeyboardUtils.hideSoftInput(LoginActivity.this, InputMethodManager
                                .HIDE_NOT_ALWAYS);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextPhone, InputMethodManager
                                        .SHOW_FORCED);
                            }
                        }, 500);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClick = false;
                            }
                        }, 1000);
                    }
                    isFirstLogin = true;
                }
                editTextPhone.setSelection(editTextPhone.getText().length());
                break;
            case R.id.et_user_login_smscode:
                if (hasFocus) {
                    if (isFirstLogin) {
                        isClick = true;
                        KeyboardUtils.hideSoftInput(LoginActivity.this, InputMethodManager
                                .HIDE_NOT_ALWAYS);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextSmsCode, InputMethodManager
                                        .SHOW_FORCED);
                            }
                        }, 500);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClick = false;
                            }
                        }, 1000);
                    }
                    isFirstLogin = true;
                }
                editTextSmsCode.setSelection(editTextSmsCode.getText().length());
                break;
            default:
        }
    }

    @OnTextChanged(value = R.id.et_user_login_phone, callback = OnTextChanged
            .Callback.TEXT_CHANGED)
    void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        if (start == 0 && count == 0 && s.length() <= 0) {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            textViewGetSmsCode.setClickable(false);
            loginBtnNoClick();
            return;
        }
        if (s.length() == 11 && RegexUtils.isInteger(String.valueOf(s))) {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue, null));
            textViewGetSmsCode.setClickable(true);
            if (editTextSmsCode.getText().toString().trim().length() != 6) {
                loginBtnNoClick();
            } else {
                loginBtnCanClick();
            }
            return;
        }
        textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
        textViewGetSmsCode.setClickable(false);
        loginBtnNoClick();
    }

    @OnTextChanged(value = R.id.et_user_login_smscode, callback = OnTextChanged
            .Callback.TEXT_CHANGED)
    void onTextChangedSmsCode(CharSequence s, int start, int before, int count) {
        if (start == 0 && count == 0 && s.length() <= 0) {
            loginBtnNoClick();
            return;
        }
        if (s.length() != 6) {
            loginBtnNoClick();
            return;
        }
        if (editTextPhone.getText().toString().trim().length() != 11) {
            loginBtnNoClick();
            return;
        }
        loginBtnCanClick();
    }

    /**
     * Posts to mLoginHandler so the login button becomes visible on the handler's thread even when
     * called from a timer or network callback; every failure path calls it to restore the button.
     */
    private void animafinish() {
        mLoginHandler.post(new Runnable() {
            @Override
            public void run() {
                btnUserLogin.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        // Result code 55 is set before super.finish, so every exit path reports it, including
        // Back, registration and the post-login redirects.
        setResult(55);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled here so their callbacks no longer update this screen's views
        // after it is destroyed.
        stopLoginTimeout();
        if (mSmsCountDownTimer != null) {
            mSmsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 启动登录超时
     */
    private void startLoginTimeout() {
        // Reuses an existing timer; start() on it runs the countdown from TIMEOUT_MILLISECOND with
        // ticks every MyApp.sCountDownInterval.
        if (mCountDownTimer == null) {
            mCountDownTimer = new mCountDownTimer(TIMEOUT_MILLISECOND, MyApp.sCountDownInterval);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * 停止登录超时
     */
    private void stopLoginTimeout() {
        // Does nothing when no timer exists, so callers such as the network callbacks and
        // onDestroy need not check first. Clearing the field makes the next startLoginTimeout
        // create a new timer.
        if (mCountDownTimer != null) {
            try {
                mCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCountDownTimer = null;
        }
    }

    // 登录时间判断
    public class mCountDownTimer extends CountDownTimer {

        public mCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Ticks do nothing. Only the end of the full timeout acts: it drops the timer, restores
         * the login button, shows the timeout toast and calls OkHttpUtils cancelTag, all posted to
         * mLoginHandler.
         */
        @Override
        public void onFinish() {
            mLoginHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLoginTimeout();
                    animafinish();
                    ToastUtils.showShort(R.string.http_error_timeout);
                    OkHttpUtils.getInstance().cancelTag(this);
                }
            });
        }

    }

    public void onLeftButtonClick() {
        // The keyboard is hidden first. After a successful login (isLoginActivity true) finishing
        // waits 1000 ms, otherwise it happens at once. The exit animation is set immediately in
        // both cases.
        KeyboardUtils.hideSoftInput(LoginActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
        if (isLoginActivity) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    isLoginActivity = false;
                }
            }, 1000);
        } else {
            finish();
        }
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    /**
     * Enabled look: clickable, not selected, white text. loginBtnNoClick is its exact inverse:
     * unclickable, selected, half-white text.
     */
    private void loginBtnCanClick() {
        btnUserLogin.setClickable(true);
        btnUserLogin.setSelected(false);
        btnUserLogin.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.white, null));
    }

    private void loginBtnNoClick() {
        btnUserLogin.setClickable(false);
        btnUserLogin.setSelected(true);
        btnUserLogin.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.half_white, null));
    }

    // 请求服务器的验证码和登录请求放在一起需要进行相应的验证

    /**
     * 获取电话验证码
     */
    private void authCodeChecking() {
        // Checks run in order: network, empty field, length 11, then isMobileExact; each failure
        // shows its own toast and sends nothing. On success, focus moves to the code field, the
        // keyboard is shown, the link is disabled, and a countdown of MyApp.sLoginVerTimer ms
        // starts before the request is sent; getAuthCode cancels it if the server refuses.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        if (TextUtils.isEmpty(editTextPhone.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
            return;
        }
        if (editTextPhone.getText().length() != 11) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
            return;
        }
        if (!RegexUtils.isMobileExact(editTextPhone
                .getText().toString())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
            return;
        }
        editTextSmsCode.setFocusable(true);
        editTextSmsCode.setFocusableInTouchMode(true);
        editTextSmsCode.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
        textViewGetSmsCode.setClickable(false);
        mSmsCountDownTimer = new mSmsCountDownTimer(textViewGetSmsCode, MyApp.sLoginVerTimer, MyApp
                .sCountDownInterval);// 验证码获取计时
        mSmsCountDownTimer.start();
        getAuthCode();
    }

    /**
     * 请求服务器，获取电话验证码
     */
    private void getAuthCode() {
        // Posts the phone number with authCodeType 2 and an empty header map; only onResponse with
        // code 200 sets isGetCode.
        isGetCode = false;
        HashMap<String, Object> headerMap = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("telephone", editTextPhone.getText().toString());
        bodyMap.put("authCodeType", 2);
        new HttpRequest().genericsResponse(ApiUrl.Common_AuthCode, headerMap, bodyMap, new GenericsCallback<CommonResponse>(new JsonGenericsSerializator()) {
            // On a transport failure a generic toast is shown and the login button restored, but
            // the SMS countdown keeps running, so the link stays disabled until it finishes.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                isSuccessFlag = false;
                stopLoginTimeout();
                animafinish();
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                // Success requires a non-null response whose header code is 200. Anything else
                // cancels the countdown, clears isSendCode and restores the blue resend link at
                // once, showing the server message when it has one.
                if (response != null && response.getResponseHeaderEntity().getCode() == 200) {
                    isGetCode = true;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_smscode_ok));
                } else {
                    if (mSmsCountDownTimer != null) {
                        mSmsCountDownTimer.cancel();
                    }
                    isSendCode = false;
                    textViewGetSmsCode.setText(R.string.phone_smscode_resend);
                    textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
                    textViewGetSmsCode.setClickable(true);
                    if (response != null) {
                        if (response.getResponseHeaderEntity().getMessage() != null) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), response.getResponseHeaderEntity().getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查提交的登录参数
     */
    private void loginChecking() {
        // Repeats the phone checks of authCodeChecking, then requires an accepted code request, a
        // non-empty code and a code of exactly 6 characters. Each failure toasts and calls
        // animafinish. The keyboard is hidden after userLogin returns, while the request may still
        // be pending.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            animafinish();
            return;
        }
        if (TextUtils.isEmpty(editTextPhone.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
            animafinish();
            return;
        }
        if (editTextPhone.getText().length() != 11) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
            animafinish();
            return;
        }

        if (!RegexUtils.isMobileExact(editTextPhone
                .getText().toString())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
            animafinish();
            return;
        }
        if (!isGetCode) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_donot_get));
            animafinish();
            return;
        }
        if (TextUtils.isEmpty(editTextSmsCode.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_empty));
            animafinish();
            return;
        }
        if (editTextSmsCode.getText().length() != 6) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_error));
            animafinish();
            return;
        }
        userLogin(editTextPhone.getText().toString(), editTextSmsCode.getText().toString());
        KeyboardUtils.hideSoftInput(LoginActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 用户登录请求
     *
     * @param phone    手机号
     * @param authCode 验证码
     */
    private void userLogin(String phone, String authCode) {
        // Connectivity is checked again just before sending. The callback receives this activity
        // and a loading message along with the serializer.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            animafinish();
            return;
        }
        HashMap<String, Object> headerMap = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("telephone", phone);
        bodyMap.put("authCode", authCode);
        new HttpRequest().genericsResponse(ApiUrl.User_Login, headerMap, bodyMap, new MyGenericsCallback<UserInfoResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.user_login_loading)) {
            // Holds the server's error message, or the generic data-error text when the server
            // sent none.
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            // Three branches. A null response shows exception_uncatch. A header code other than
            // 200 shows the server message or the fallback. A positive user id with a non-empty
            // token is a success. A 200 response with id 0 or an empty token matches no branch, so
            // isSuccessFlag keeps its value and myAfter decides about the button.
            @Override
            public void onResponse(UserInfoResponse response, int id) {
                stopLoginTimeout();
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    animafinish();
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                    if (StringUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.http_error_data);
                    }
                    ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                    animafinish();
                } else if (response.getResponseBody().getUserId() > 0 && !TextUtils.isEmpty(response.getResponseBody().getToken())) {
                    // isLoginActivity makes onLeftButtonClick delay its finish, and the button is
                    // disabled against a second submission. The four session values are then
                    // written, with the user type also copied to MyApp and sUserType.
                    isLoginActivity = true;
                    btnUserLogin.setClickable(false);
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERID, response.getResponseBody().getUserId(), true);
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_TOKEN, response.getResponseBody().getToken().trim(), true);
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERTYPE, response.getResponseBody().getUserType(), true);
                    SP_UTILS.put(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, response.getResponseBody().getLastLoginTime().trim(), true);
                    UserUtils.saveUserInfo(LoginActivity.this, response);
                    sStatusChanged = true;
                    MyApp.sBestEmployerFrontShow = true;
                    MyApp.sUserType = response.getResponseBody().getUserType();
                    sUserType = response.getResponseBody().getUserType();
                    isSuccessFlag = true;
                    // Type 1 leaves navigation to PersonalUtils. Type 2 fetches company info and
                    // opens the main screen when companyId is above 0, otherwise the edit screen,
                    // which is also the target on error. Type 4 stores the photo and opens the
                    // expert home. Any other type navigates nowhere from here.
                    if (response.getResponseBody().getUserType() == 1) {
                        PersonalUtils.getPersonAllDetail(LoginActivity.this);
                        PersonalUtils.getPersonalInfoAndRedirect(LoginActivity.this);
                    } else if (response.getResponseBody().getUserType() == 2) {
                        CompanyAPIClient.get().getCompanyInfo(LoginActivity.this, response.getResponseBody()
                                        .getUserId(),
                                new com.oblevia.scggzp.base.Callback.NetCallback<CompanyInfo>() {
                                    @Override
                                    public void onSuccess(CompanyInfo data) {
                                        if (data != null && data.getCompanyId() > 0) {
                                            ActivityUtils.startActivity(new Intent(LoginActivity.this, CompanyMainActivity
                                                    .class));
                                            finish();
                                        } else {
                                            ActivityUtils.startActivity(new Intent(LoginActivity.this,
                                                    CompanyInfoEditActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(BaseException exception) {
                                        ActivityUtils.startActivity(new Intent(LoginActivity.this,
                                                CompanyInfoEditActivity.class));
                                        finish();
                                    }
                                });
                    } else if (response.getResponseBody().getUserType() == 4) {
                        SP_UTILS_EXPERT.put(CompilationConfig.SP_KEY_EXPERT_PHOTO, response.getResponseBody().getPhoto(), true);
                        ActivityUtils.startActivity(new Intent(LoginActivity.this, ExpertHomeActivity.class));
                        finish();
                    }
                    // 获取求职者信息完整度
                    PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                    CommonUtils.loadBaseData(MyApp.getAppContext());// 获取基础数据
                    CommonUtils.getLatestVersion();// 检查更新
                    ToastUtils.showCustom1(MyApp.getAppContext(), getString(R.string.user_login_success), R.mipmap.icon_smile);
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            // Runs after the request completes. It stops the timeout, then restores the login
            // button either with a no-network toast when offline, or silently when the login did
            // not succeed.
            @Override
            public void myAfter(int id) {
                stopLoginTimeout();
                if (!NetworkUtils.isConnected()) {
                    animafinish();
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        animafinish();
                    }
                }
            }
        }, this);
    }

    // 验证码时间判断

    /**
     * 验证码计时
     */
    public class mSmsCountDownTimer extends CountDownTimer {
        private TextView mTextView;

        /**
         * Keeps the TextView it is given, which is the get-code link here, and counts down
         * millisInFuture with the given tick interval.
         */
        public mSmsCountDownTimer(TextView textView, long millisInFuture, long
                countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }

        /**
         * Each tick marks a code as sent and shows the whole seconds left in grey, for example
         * 59500 ms remaining shows "59s", keeping the view unclickable.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            isSendCode = true;
            mTextView.setText(Html.fromHtml("<font color='#999999'>" + millisUntilFinished / 1000 +
                    "s</font><font color='#999999'></font>"));
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Clears isSendCode so a tap on the link is handled again, and restores the blue,
            // clickable resend text.
            isSendCode = false;
            mTextView.setText(R.string.phone_smscode_resend);
            mTextView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
            mTextView.setClickable(true);
        }
    }

}
