/*
 * Drives a sign-up screen that collects a phone number, an SMS verification code and a password,
 * then hands them to UserTypeChooseActivity once every check passes. Text-change listeners on the
 * three fields keep the register button and the get-code link enabled or greyed out as the input
 * changes, and the privacy tick-box toggles privacyFlag. Tapping the get-code link validates the
 * number, starts an in-class countdown and sends the code request. The request's result sets
 * isGetCode, which registerChecking later requires. isSendCode is shared by the click handler, the
 * countdown and the request callback, and blocks a second request while a countdown is visible.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.service.PollingUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.RegexUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.SuperEditText;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_user_register_phone)
    SuperEditText editTextPhone;
    @BindView(R.id.et_user_register_pwd)
    SuperEditText editTextPwd;
    @BindView(R.id.et_user_register_smscode)
    SuperEditText editTextSmsCode;
    @BindView(R.id.tv_getsmscode)
    TextView textViewGetSmsCode;
    @BindView(R.id.btn_user_register)
    Button btnUserRegister;
    @BindView(R.id.btn_user_to_login)
    Button btnUserToLogin;
    @BindView(R.id.rl_user_register_check_pwd)
    RelativeLayout rlCheckPwd;
    @BindView(R.id.iv_user_register_check_pwd)
    ImageView ivCheckPwd;
    @BindView(R.id.tv_user_register_privacy_title)
    TextView textViewPrivacyTitle;
    @BindView(R.id.iv_user_register_privacy_check)
    ImageView ivCheckPrivacy;
    /**
     * Read from the launching intent in inputView; false when the extra is absent.
     */
    private boolean fromLogin = false;
    /**
     * Set true when a field regains focus after the first time, and cleared again by a delayed
     * runnable 1000 ms later.
     */
    private boolean isClick = false;
    /**
     * False until any of the three fields first gains focus; only later focus gains run the
     * hide-and-reshow keyboard sequence.
     */
    private boolean isFirstRegister = false;
    /**
     * True only after the code request returned a 200 header. It is reset to false at the start of
     * each request, so registering is refused while a new request is outstanding.
     */
    private boolean isGetCode;
    /**
     * True while the countdown is ticking; it gates new code requests and goes back to false on
     * finish or on a failed request.
     */
    private boolean isSendCode = false;
    private boolean privacyFlag = false;
    /**
     * True while the password is shown masked with the hide icon; each tap on the eye icon flips
     * it.
     */
    private boolean switchFlag = true;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Created anew for each accepted code request, and cancelled in onDestroy or after a failed
     * request.
     */
    private CountDownTimer mSmsCountDownTimer;
    /**
     * Built with the activity, so runnables posted to it run on the thread that created the
     * activity.
     */
    private Handler mRegisterHandler = new Handler();

    /**
     * inputView runs after setContentView so the layout's views exist when it configures them; the
     * enter animation pairs with the exit animation applied in finish.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(3);
        this.setContentView(R.layout.user_register_activity);
        this.overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        this.inputView();
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * Renders the privacy title from an HTML string resource and starts with the register button
     * not clickable, since all fields are empty at this point. A failure reading the fromLogin
     * extra is printed and leaves the flag false.
     */
    private void inputView() {
        this.textViewPrivacyTitle.setText(Html.fromHtml(MyApp.getAppContext().getString(R.string.reg_privacy)));
        textViewGetSmsCode.setVisibility(View.VISIBLE);
        this.btnUserRegister.setClickable(false);
        try {
            this.fromLogin = this.getIntent().getBooleanExtra("fromLogin", false);
        } catch (Exception exception5) {
            exception5.printStackTrace();
        }

    }

    @OnClick({R.id.btn_user_register, R.id.iv_user_register_privacy_check, R.id.tv_getsmscode, R.id.tv_user_register_privacy_title, R.id.iv_user_register_check_pwd, R.id.btn_user_to_login})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_register:
                if (!OtherUtils.isFastDoubleClick()) {
                    registerChecking();
                }
                break;
            // Finishes this screen right after starting login, with the fromRegister extra set to
            // true, so this screen does not stay underneath.
            case R.id.btn_user_to_login: {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("fromRegister", true);
                ActivityUtils.startActivity(intent);
                finish();
                break;
            }
            // Flips between the show and hide icons and input types, then puts the cursor back at
            // the end so typing continues after the last character.
            case R.id.iv_user_register_check_pwd:
                if (this.switchFlag) {
                    this.switchFlag = false;
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_show);
                    this.editTextPwd.setInputType(144);
                } else {
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_hide);
                    this.editTextPwd.setInputType(129);
                    this.switchFlag = true;
                }
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
            // Each tap flips privacyFlag and its icon; registerChecking refuses to continue while
            // it is false.
            case R.id.iv_user_register_privacy_check:
                if (this.privacyFlag) {
                    this.privacyFlag = false;
                    ivCheckPrivacy.setImageResource(R.mipmap.user_privacy_no);
                } else {
                    ivCheckPrivacy.setImageResource(R.mipmap.user_privacy_yes);
                    this.privacyFlag = true;
                }
                break;
            case R.id.tv_getsmscode:
                if (!OtherUtils.isFastDoubleClick()) {
                    // Only an 11-character number gets past here; the fuller format checks happen
                    // in authCodeChecking.
                    if (editTextPhone.getText().length() == 11) {
                        if (!isSendCode) {
                            // The countdown starts only once authCodeChecking has validated the
                            // number. isSendCode only turns true on the first tick, and
                            // the fast-double-click guard covers taps before that tick.
                            authCodeChecking();
                        }
                    }
                }
                break;
            // Opens the user agreement page, passing its title and ApiUrl.Html_Privacy as extras.
            case R.id.tv_user_register_privacy_title:
                if (!OtherUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(this, NewsDetailUrlActivity.class);
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", ApiUrl.Html_Privacy);
                    ActivityUtils.startActivity(intent, R.anim.anim_activity_in_down, R.anim.anim_activity_no);
                }
                break;
        }

    }

    /**
     * MyApp.sIsRegister is true exactly while this screen is between onResume and onPause.
     */
    public void onPause() {
        super.onPause();
        MyApp.sIsRegister = false;
    }

    public void onResume() {
        super.onResume();
        MyApp.sIsRegister = true;
    }

    /**
     * Back needs two presses within 2000 ms to leave; other keys get the default handling.
     * Example: a press at t shows the hint and stores t; a press at t+1500 finishes, while one at
     * t+2500 shows the hint again and stores t+2500. Every back press returns true, so the default
     * back behaviour never runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (System.currentTimeMillis() - exitTime > 2000L) {
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(R.string.guide_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            try {
                //关闭轮询服务
                PollingUtils.startPollingService(this, 5,
                        PollingService.class,
                        "com.oblevia.scggzp.service.PollingService");
                PollingUtils.stopPollingService(this,
                        PollingService.class,
                        "com.oblevia.scggzp.service.PollingService");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is the overridden finish below, so the keyboard is hidden and the exit
            // animation applied.
            try {
                finish();
            } catch (Exception exception7) {
                Logger.e("App Exit Exception:" + exception7.toString());
                exception7.printStackTrace();
            }
        }

        return true;
    }

    @OnFocusChange({R.id.et_user_register_phone, R.id.et_user_register_pwd,
            R.id.et_user_register_smscode})
    void onViewFocusChanged(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_user_register_phone:
                if (hasFocus) {
                    if (isFirstRegister) {
                        isClick = true;
                        KeyboardUtils.hideSoftInput(this, 2);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextPhone, 2);
                            }
                        }, 500L);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isClick = false;
                            }
                        }, 1000L);
                    }

                    isFirstRegister = true;
                }
                editTextPhone.setSelection(editTextPhone.getText().length());
                break;
            case R.id.et_user_register_pwd:
                if (hasFocus) {
                    if (isFirstRegister) {
                        isClick = true;
                        KeyboardUtils.hideSoftInput(this, 2);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextPwd, 2);
                            }
                        }, 500L);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isClick = false;
                            }
                        }, 1000L);
                    }

                    isFirstRegister = true;
                }
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
            case R.id.et_user_register_smscode:
                if (hasFocus) {
                    if (isFirstRegister) {
                        isClick = true;
                        KeyboardUtils.hideSoftInput(this, 2);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextSmsCode, 2);
                            }
                        }, 500L);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isClick = false;
                            }
                        }, 1000L);
                    }

                    isFirstRegister = true;
                }
                editTextSmsCode.setSelection(editTextSmsCode.getText().length());
        }

    }

    @OnTextChanged(value = R.id.et_user_register_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPhone(CharSequence text, int start, int before, int count) {
        if (start == 0 && count == 0 && text.length() <= 0) {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            textViewGetSmsCode.setClickable(false);
            registerBtnNoClick();
        } else if (text.length() == 11 && RegexUtils.isInteger(String.valueOf(text))) {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue, null));
            textViewGetSmsCode.setClickable(true);
            if (editTextSmsCode.getText().toString().trim().length() == 6
                    && editTextPwd.getText().toString().trim().length() > 5) {
                registerBtnCanClick();
            } else {
                registerBtnNoClick();
            }
        } else {
            textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            textViewGetSmsCode.setClickable(false);
            registerBtnNoClick();
        }


    }

    @OnTextChanged(value = R.id.et_user_register_smscode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedSmsCode(CharSequence text, int start, int before, int count) {
        if (start == 0 && count == 0 && text.length() <= 0) {
            registerBtnNoClick();
        } else if (text.length() != 6) {
            registerBtnNoClick();
        } else if (editTextPhone.getText().toString().trim().length() == 11
                && editTextPwd.getText().toString().trim().length() > 5) {
            registerBtnCanClick();
        } else {
            registerBtnNoClick();
        }


    }

    @OnTextChanged(value = R.id.et_user_register_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPwd(CharSequence text, int start, int before, int count) {
        if (start == 0 && count == 0 && text.length() <= 0) {
            registerBtnNoClick();
        } else if (text.length() <= 5) {
            registerBtnNoClick();
        } else if (editTextPhone.getText().toString().trim().length() == 11
                && editTextSmsCode.getText().toString().trim().length() == 6) {
            registerBtnCanClick();
        } else {
            registerBtnNoClick();
        }


    }

    /**
     * Every finish, including the back and to-login paths, hides the keyboard first. The
     * slide-down exit animation is applied right after super.finish, as overridePendingTransition
     * requires.
     */
    public void finish() {
        KeyboardUtils.hideSoftInput(this, 2);
        super.finish();
        this.overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }


    /**
     * registerBtnNoClick is its exact inverse; together with inputView they are the only places
     * that change the button's clickable and selected state.
     */
    private void registerBtnCanClick() {
        this.btnUserRegister.setClickable(true);
        this.btnUserRegister.setSelected(false);
        this.btnUserRegister.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.white, null));
    }

    /**
     * Disabled look: not clickable, selected, half-white text.
     */
    private void registerBtnNoClick() {
        this.btnUserRegister.setClickable(false);
        this.btnUserRegister.setSelected(true);
        this.btnUserRegister.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.half_white, null));
    }


    /**
     * Posts the visibility change through mRegisterHandler, so it runs on that handler's thread
     * after the current message.
     */
    private void animafinish() {
        mRegisterHandler.post(new Runnable() {
            @Override
            public void run() {
                btnUserRegister.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The timer is cancelled before destruction so no further tick or finish callback writes to
     * the get-code view.
     */
    protected void onDestroy() {
        if (mSmsCountDownTimer != null) {
            mSmsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks run in order and the first failure only shows a toast: network, empty, length 11,
     * then RegexUtils.isMobileExact. On success the code field takes focus, the link greys out,
     * and a fresh countdown starts. Only then is the request sent, so the link is locked before
     * any response arrives.
     */
    private void authCodeChecking() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else if (TextUtils.isEmpty(editTextPhone.getText())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
        } else if (editTextPhone.getText().length() != 11) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
        } else if (!RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
        } else {
            this.editTextSmsCode.setFocusable(true);
            this.editTextSmsCode.setFocusableInTouchMode(true);
            this.editTextSmsCode.requestFocus();
            this.getWindow().setSoftInputMode(5);
            this.textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            this.textViewGetSmsCode.setClickable(false);
            // Duration and tick interval come from MyApp.sRegisterVerTimer and
            // MyApp.sCountDownInterval; the timer writes to textViewGetSmsCode.
            mSmsCountDownTimer = new mSmsCountDownTimer(
                    textViewGetSmsCode, MyApp.sRegisterVerTimer,
                    MyApp.sCountDownInterval);
            mSmsCountDownTimer.start();
            getAuthCode();
        }
    }

    /**
     * Posts the phone number with authCodeType 1 to ApiUrl.Common_AuthCode with empty headers.
     * isGetCode is cleared first and set only by a 200 response header. A transport error only
     * logs and toasts, leaving the countdown to run out before the link can be tapped again.
     */
    private void getAuthCode() {
        isGetCode = false;
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", editTextPhone.getText().toString());
        params.put("authCodeType", 1);
        new HttpRequest().genericsResponse(ApiUrl.Common_AuthCode, headers, params, new GenericsCallback<CommonResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                // A null response counts as failure too; the server message is shown only when one
                // is present.
                if (response != null && response.getResponseHeaderEntity().getCode() == 200) {
                    isGetCode = true;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_smscode_ok));
                } else {
                    // A running countdown is cancelled, so the resend state below stays in place
                    // and a new request can be made.
                    if (mSmsCountDownTimer != null) {
                        mSmsCountDownTimer.cancel();
                    }
                    isSendCode = false;
                    textViewGetSmsCode.setText(R.string.phone_smscode_resend);
                    textViewGetSmsCode.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
                    textViewGetSmsCode.setClickable(true);
                    if (response != null && response.getResponseHeaderEntity().getMessage() != null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), response.getResponseHeaderEntity().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: network, phone
     * empty/length/format, code requested successfully, code present and 6 long, password present
     * and 6 to 20 long, privacy accepted. Example: a 5-character password gives pwd_error even
     * when the privacy box is unticked, since that check comes first. Only when all checks pass
     * are the three values passed on; nothing is sent to the server here.
     */
    private void registerChecking() {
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
        } else if (!privacyFlag) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.reg_privacy_selected));
        }else{
            // Phone, password and code travel to the next step as intent extras named
            // newPhoneUser, pwd and authCode.
            Intent intent = new Intent(this, UserTypeChooseActivity.class);
            intent.putExtra("newPhoneUser", "" + editTextPhone.getText().toString());
            intent.putExtra("pwd", "" + editTextPwd.getText().toString());
            intent.putExtra("authCode", "" + editTextSmsCode.getText().toString());

            ActivityUtils.startActivity(intent, R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        }

    }

    /**
     * Countdown bound to the get-code view; as an inner class it sets the activity's isSendCode on
     * every tick and on finish.
     */
    public class mSmsCountDownTimer extends CountDownTimer {
        private TextView mTextView;

        public mSmsCountDownTimer(TextView textview, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textview;
        }

        /**
         * Shows the whole seconds left in grey, truncated: 59800 ms left displays "59s".
         * Clickability is set off on every tick, so the link is locked again at the next tick even
         * after onTextChangedPhone turns it on when the number is edited.
         */
        public void onTick(long millisUntilFinished) {
            isSendCode = true;
            this.mTextView.setText(Html.fromHtml("<font color='#999999'>" + millisUntilFinished / 1000L + "s</font><font color='#999999'></font>"));
            this.mTextView.setVisibility(View.VISIBLE);
            this.mTextView.setClickable(false);
        }

        /**
         * Restores the resend label and blue colour and makes the link clickable, the same state a
         * failed request sets.
         */
        public void onFinish() {
            isSendCode = false;
            this.mTextView.setText(R.string.phone_smscode_resend);
            this.mTextView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.blue_btn, null));
            this.mTextView.setClickable(true);
        }
    }
}
