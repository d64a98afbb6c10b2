/*
 * Drives a password reset by phone. The user enters an 11-digit number, requests a 6-digit SMS
 * code and submits a new password with its confirmation. Text watchers on the four inputs enable
 * or grey out the get-code link and the reset button, and onViewClick sends taps to the visibility
 * toggles, authCodeChecking or commitChecking. authCodeChecking validates the number, locks the
 * link behind a countdown and calls getAuthCode, whose success sets isGetCode. commitChecking
 * needs that flag and valid fields before resetCommit posts the reset, which on success opens the
 * login screen with the number and finishes this one.
 */
package com.oblevia.scggzp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.RegexUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.SuperEditText;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 *  用户-忘记密码、重置密码界面
 * */
public class PasswordResetActivity extends BaseActivity {

    /**
     * The four inputs are read by every text watcher and again by commitChecking, so a change to a
     * field's length rule has to be made in both places.
     */
    @BindView(R.id.et_user_phone)
    SuperEditText editTextPhone;
    @BindView(R.id.et_user_smscode)
    SuperEditText editTextSmsCode;
    @BindView(R.id.et_user_pwd)
    SuperEditText editTextPwd;
    @BindView(R.id.et_user_confirmPwd)
    SuperEditText editTextConfirmPwd;
    /**
     * Its clickable state, selected state and text colour are switched only through btnCanClick
     * and btnNoClick, apart from the initial setClickable(false) in inputView.
     */
    @BindView(R.id.btn_user_pwd_reset)
    Button btnUserPwdReset;
    /**
     * Eye icon for the password field; its image is kept in step with switchFlag.
     */
    @BindView(R.id.iv_user_check_pwd)
    ImageView ivCheckPwd;
    /**
     * Eye icon for the confirmation field; its image is kept in step with switchFlag2.
     */
    @BindView(R.id.iv_user_check_confirmPwd)
    ImageView ivCheckConfirmPwd;
    /**
     * Serves both as the get-code link and as the countdown display, whose text the timer rewrites
     * on each tick.
     */
    @BindView(R.id.tv_getsmscode)
    TextView textViewGetSmsCode;

    /**
     * True from the first countdown tick until onFinish or a cancel. While it is set, further taps on the
     * get-code link are ignored.
     */
    private boolean isSendCode = false;
    /**
     * Cleared at the start of every code request and set only when the server answers with code
     * 200; commitChecking refuses to submit while it is false, so a code must be requested
     * successfully on this screen first.
     */
    private boolean isGetCode;
    /**
     * Each flag is true while its field is masked; one tap flips it and swaps the icon and input
     * type together, so the flag, icon and field cannot drift apart.
     */
    private boolean switchFlag = true, switchFlag2 = true;
    private long exitTime = 0;

    /**
     * Replaced by the "newPhoneUser" extra in onCreate; getStringExtra yields null when the caller
     * sent no such extra.
     */
    private String newPhoneUser = "";

    /**
     * A new timer is created for each accepted code request and cancelled both when the request
     * fails and in onDestroy.
     */
    private CountDownTimer mSmsCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry; authCodeChecking switches the mode to always visible
        // once focus moves to the code field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.password_reset_activity);
        // The slide-in-from-below animation here is paired with the slide-out-down played in
        // finish.
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);

        // Must be read before inputView, because inputLogic uses it to prefill the phone field.
        newPhoneUser = getIntent().getStringExtra("newPhoneUser");
        inputView();

        //防止软键盘遮挡输入框
        SoftKeyInputHidUtils.assistActivity(this);
    }

    private void inputView() {
        inputLogic();
        textViewGetSmsCode.setVisibility(View.VISIBLE);
        // The button starts disabled; only a text watcher can enable it, once all four fields meet
        // their length rules.
        btnUserPwdReset.setClickable(false);

    }

    //设置登录名
    private void inputLogic() {
        if (!StringUtils.isEmpty(newPhoneUser)) {
            // Prefill happens only for a value of exactly 11 characters that also passes
            // isMobileExact; anything else leaves the field empty.
            if (newPhoneUser.length() == 11 && RegexUtils.isMobileExact(newPhoneUser)) {
                editTextPhone.setText(newPhoneUser);
                // The link is enabled directly because the number has already been validated.
                textViewGetSmsCode.setClickable(true);
                textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
            }
        }

    }

    /**
     * The get-code and reset paths are guarded by OtherUtils.isFastDoubleClick, so rapid repeat
     * taps are dropped; the eye toggles are not guarded.
     */
    @OnClick({R.id.iv_user_check_confirmPwd,R.id.iv_user_check_pwd,R.id.tv_getsmscode, R.id.btn_user_pwd_reset})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_check_confirmPwd:
                // The first tap (flag true) reveals the text and clears the flag; the next tap
                // masks it and sets the flag again.
                if (switchFlag2) {
                    switchFlag2 = false;
                    ivCheckConfirmPwd.setImageResource(R.mipmap.user_pwd_show);
                    //设为可见的密码
                    editTextConfirmPwd.setInputType(0x90);
                } else {
                    ivCheckConfirmPwd.setImageResource(R.mipmap.user_pwd_hide);
                    //隐藏密码
                    editTextConfirmPwd.setInputType(0x81);
                    switchFlag2 = true;
                }
                //把光标跳到最后
                editTextConfirmPwd.setSelection(editTextConfirmPwd.getText().length());
                break;
            case R.id.iv_user_check_pwd:
                // Same toggle as the confirmation field, driven by switchFlag.
                if (switchFlag) {
                    switchFlag = false;
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_show);
                    //设为可见的密码
                    editTextPwd.setInputType(0x90);
                } else {
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_hide);
                    //隐藏密码
                    editTextPwd.setInputType(0x81);
                    switchFlag = true;
                }
                //把光标跳到最后
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
            case R.id.tv_getsmscode:
                if (!OtherUtils.isFastDoubleClick()) {
                    // Only the length is checked here; authCodeChecking repeats it together with
                    // the network and mobile-format checks and shows a toast for each failure.
                    if (editTextPhone.getText().length() == 11 ) {
                        if (!isSendCode) {
                            // The countdown starts in authCodeChecking once validation passes.
                            // isSendCode only becomes true on its first tick.
                            authCodeChecking();
                        }
                    }
                }
                break;
            case R.id.btn_user_pwd_reset:
                if (!OtherUtils.isFastDoubleClick()) {
                    // Even when the button is clickable, commitChecking still checks isGetCode,
                    // the password range and whether both passwords match.
                    commitChecking();
                }
                break;
            default:
                break;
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
    protected void onDestroy() {
        // Stopping the timer first means no later tick writes to the views of a destroyed screen.
        if (mSmsCountDownTimer != null) {
            mSmsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing so it does not stay open over the next screen.
        KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);
        super.finish();
        // Called after super.finish so that the exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    @OnTextChanged(value = R.id.et_user_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        // An emptied field (start 0, count 0, length 0) disables both the link and the button.
        if (start == 0 && count == 0 && s.length() <= 0) {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            textViewGetSmsCode.setClickable(false);
            btnNoClick();
            return;
        } else {
            // Any 11 digits enable the link, while 10 digits fall into the else branch below. The
            // full mobile-format check is left to authCodeChecking.
            if (s.length() == 11 && RegexUtils.isInteger(String.valueOf(s))) {
                textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue, null));
                textViewGetSmsCode.setClickable(true);
                // The button needs a 6-character code and both passwords longer than 5 characters
                // after trimming. Example: code "12345" keeps it disabled.
                if (editTextSmsCode.getText().toString().trim().length() == 6 && editTextPwd.getText().toString().trim().length() > 5 && editTextConfirmPwd.getText().toString().trim().length() > 5) {
                    btnCanClick();
                } else {
                    btnNoClick();
                }
            } else {
                textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
                textViewGetSmsCode.setClickable(false);
                btnNoClick();
                return;
            }
        }

    }

    @OnTextChanged(value = R.id.et_user_smscode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedSmsCode(CharSequence s, int start, int before, int count) {
        // Each watcher tests its own field and then the other three against the same rules, so the
        // last edit decides the button state. For example, typing the sixth code digit with the
        // other fields valid calls btnCanClick.
        if (start == 0 && count == 0 && s.length() <= 0) {
            btnNoClick();
            return;
        } else {
            if (s.length() == 6) {
                if (editTextPhone.getText().toString().trim().length() == 11 && editTextPwd.getText().toString().trim().length() > 5 && editTextConfirmPwd.getText().toString().trim().length() > 5) {
                    btnCanClick();
                } else {
                    btnNoClick();
                }
            } else {
                btnNoClick();
            }
        }
    }

    @OnTextChanged(value = R.id.et_user_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPwd(CharSequence s, int start, int before, int count) {
        if (start == 0 && count == 0 && s.length() <= 0) {
            btnNoClick();
            return;
        } else {
            // More than 5 means at least 6 characters; the upper limit of 20 is enforced only in
            // commitChecking.
            if (s.length() >5) {
                if (editTextPhone.getText().toString().trim().length() == 11 && editTextSmsCode.getText().toString().trim().length() == 6 && editTextConfirmPwd.getText().toString().trim().length() > 5) {
                    btnCanClick();
                } else {
                    btnNoClick();
                }
            } else {
                btnNoClick();
            }
        }
    }

    @OnTextChanged(value = R.id.et_user_confirmPwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedConfirmPwd(CharSequence s, int start, int before, int count) {
        if (start == 0 && count == 0 && s.length() <= 0) {
            btnNoClick();
            return;
        } else {
            // The confirmation only has to meet the length rule here; whether it matches the
            // password is checked in commitChecking.
            if (s.length() >5) {
                if (editTextPhone.getText().toString().trim().length() == 11 && editTextSmsCode.getText().toString().trim().length() == 6 && editTextPwd.getText().toString().trim().length() > 5) {
                    btnCanClick();
                } else {
                    btnNoClick();
                }
            } else {
                btnNoClick();
            }
        }
    }

    private void btnCanClick() {
        // The enabled look is not selected with white text, and btnNoClick sets the opposite pair,
        // so selected is true exactly when the button is disabled.
        btnUserPwdReset.setClickable(true);
        btnUserPwdReset.setSelected(false);
        btnUserPwdReset.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.white, null));
    }

    private void btnNoClick() {
        btnUserPwdReset.setClickable(false);
        btnUserPwdReset.setSelected(true);
        btnUserPwdReset.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.half_white, null));
    }

    /**
     * 验证手机号
     */
    private void authCodeChecking() {
        // The checks stop at the first failure and toast its message; the timer and request start
        // only when all of them pass.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else if (TextUtils.isEmpty(editTextPhone.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
        } else if (editTextPhone.getText().length() != 11) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
        } else if (!RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
        } else {
            // Focus moves to the code field and the keyboard is forced open, so the user can type
            // the code as soon as it arrives.
            editTextSmsCode.setFocusable(true);
            editTextSmsCode.setFocusableInTouchMode(true);
            editTextSmsCode.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            // The link is disabled at once because isSendCode becomes true only on the timer's
            // first tick; until then, this keeps another tap from starting a second timer.
            textViewGetSmsCode.setClickable(false);

            // The total duration and tick interval come from MyApp. The timer starts before the
            // request is sent, so the link stays locked while the request is in flight.
            mSmsCountDownTimer = new mSmsCountDownTimer(textViewGetSmsCode, MyApp.sRegisterVerTimer, MyApp.sCountDownInterval);
            mSmsCountDownTimer.start();
            getAuthCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // Clearing the flag first means a success from an earlier request cannot allow a submit
        // while this one is pending or after it fails.
        isGetCode = false;
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", editTextPhone.getText().toString()); // 手机号
        params.put("authCodeType", 3);  //验证码类型(3：找回密码)
        // The headers map is sent empty, and only the phone number and code type go in params.
        new HttpRequest().genericsResponse(ApiUrl.Common_AuthCode, headers, params,
                new GenericsCallback<CommonResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport error only logs and toasts; the countdown keeps running, so
                        // the link reopens only when onFinish fires.
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(CommonResponse response, int i) {
                        // Success requires both a non-null response and a header code of 200; any
                        // other answer takes the recovery branch.
                        if (null != response && response.getResponseHeaderEntity().getCode() == 200) {
                            isGetCode = true;
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_smscode_ok));
                        } else {
                            //获取失败时可重新点击
                            if (mSmsCountDownTimer != null) {
                                // A cancelled CountDownTimer does not call onFinish, so the lines
                                // below restore the same link state that onFinish would.
                                mSmsCountDownTimer.cancel();
                            }
                            isSendCode = false;
                            textViewGetSmsCode.setText(R.string.phone_smscode_resend);
                            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
                            textViewGetSmsCode.setClickable(true);
                            // A server message is toasted only when the response and its message
                            // both exist; a null response shows nothing.
                            if (null != response) {
                                if (null != response.getResponseHeaderEntity().getMessage()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), response.getResponseHeaderEntity().getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 提交
     */
    private void commitChecking() {
        // Check order: network, phone empty, length 11, mobile format, code requested, code empty,
        // code length 6, password empty, password length 6 to 20, then the confirmation match.
        // Example: "abcdef" against "abcdeg" gives pwd_confirm_error.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else if (TextUtils.isEmpty(editTextPhone.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
        } else if (editTextPhone.getText().length() != 11) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
        } else if (!RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
        } else if (!isGetCode) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_donot_get));
        } else if (TextUtils.isEmpty(editTextSmsCode.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_empty));
        } else if (editTextSmsCode.getText().length() != 6) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.smscode_error));
        } else if (TextUtils.isEmpty(editTextPwd.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_empty));
        } else if (editTextPwd.getText().length() < 6 || editTextPwd.getText().length() > 20) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_error));
        } else if (!editTextPwd.getText().toString().trim().equals(editTextConfirmPwd.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_confirm_error));
        } else {
            // The trimmed values are passed on, so leading and trailing spaces are never sent.
            resetCommit(editTextPhone.getText().toString().trim(), editTextSmsCode.getText().toString().trim(), editTextPwd.getText().toString().trim());
        }
    }

    /**
     * 重置密码
     */
    private void resetCommit(String strPhone, String strSmsCode, String strPwd) {
        // Connectivity is checked again because this method is called without any delay after
        // commitChecking's own check.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            HashMap<String, Object> headers = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("telephone", strPhone); // 手机号
            params.put("password", strPwd); // 密码
            params.put("authCode", strSmsCode); // 验证码
            new HttpRequest().genericsResponse(ApiUrl.User_ResetPassword, headers, params,
                    new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, getString(R.string.user_resetPwd_loading)) {
                        // Per-request state for this anonymous callback; both fields are set in
                        // onResponse.
                        private boolean isSuccessFlag = false;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int i) {
                            if (null == response) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                            } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                                if (StringUtils.isEmpty(errorMsg)) {
                                    errorMsg = getString(R.string.http_error_data);
                                }
                                ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                            } else {
                                isSuccessFlag = true;
                                ToastUtils.showCustom1(MyApp.getAppContext(), getString(R.string.pwd_reset_success), R.mipmap.icon_smile);
                                // The reset number is passed back as "newPhoneUser", the same
                                // extra this screen reads, so the login screen can prefill it.
                                Intent intent = new Intent(PasswordResetActivity.this, PasswordLoginActivity.class);
                                //携带数据
                                intent.putExtra("newPhoneUser", "" + strPhone);
                                ActivityUtils.startActivity(intent);

                                //销毁这个界面
                                PasswordResetActivity.this.finish();
                            }
                        }

                        @Override
                        public void myAfter(int id) {
                            // After the request completes, a toast appears only if connectivity
                            // has been lost by then.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else if (isSuccessFlag) {
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {

                        }
                    }, this);

        }
    }

    /*************************************
     * 自定义计时器类
     *   extends CountDownTimer:
     * 计时(倒计时)的意思
     *   第1个参数:总的倒计时时间
     *   第2个参数:倒计时的间隔
     ************************************/
    public class mSmsCountDownTimer extends CountDownTimer {

        /**
         * The view passed in here is the get-code link, whose text and clickability the timer
         * rewrites.
         */
        private TextView textView;

        public mSmsCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
            // The first argument is the total time and the second is the tick interval, both in
            // milliseconds.
            super(millisInFuture, countDownInterval);//第一个参数是时间总和，第二个参数是间隔时间
            this.textView = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, which blocks onViewClick from starting a new request until
            // onFinish or the failure branch clears it.
            isSendCode = true;
            // Integer division floors the remaining time to whole seconds. Example: 59500 ms shows
            // "59s".
            textView.setText(Html.fromHtml("<font color='#999999'>" + millisUntilFinished / 1000 + "s</font><font color='#999999'></font>"));//在X秒后重新获取
            textView.setVisibility(View.VISIBLE);
            // Clickability is reapplied on each tick, keeping the link disabled for the whole
            // countdown.
            textView.setClickable(false);//倒数未完成时禁止重新点击
        }

        @Override
        public void onFinish() {
            // Restores the link to "resend" with a clickable blue style, matching the failure
            // branch in getAuthCode.
            isSendCode = false;
            //倒计时结束后可点
            textView.setText(R.string.phone_smscode_resend);
            textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
            textView.setClickable(true);
        }
    }
}
