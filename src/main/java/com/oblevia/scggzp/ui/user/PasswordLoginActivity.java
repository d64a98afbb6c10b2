/*
 * Handles phone-and-password login. The login button is kept clickable only while the phone field
 * holds 11 digits and the password more than 5 characters, and the inputs are checked again on
 * click before the telephone and password are posted to the login endpoint. A ten-second
 * CountDownTimer runs alongside the request: the response and after callbacks stop it, or its
 * onFinish restores the button and cancels requests tagged with this activity. On success the id,
 * token, type and last login time are saved to preferences, static flags on MyApp and this class
 * are set, and the user is routed by type: 1 personal, 2 company, 4 expert.
 */
package com.oblevia.scggzp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 用户-密码登录界面
 */
public class PasswordLoginActivity extends BaseActivity {

    /**
     * Phone input; its text drives the login button state and is forwarded as "newPhoneUser" to
     * other screens when it is a valid 11-character mobile number.
     */
    @BindView(R.id.et_user_login_phone)
    SuperEditText editTextPhone;
    /**
     * Password input; its input type is switched between masked and visible by the eye icon below.
     */
    @BindView(R.id.et_user_login_pwd)
    SuperEditText editTextPwd;
    @BindView(R.id.iv_user_login_check_pwd)
    ImageView ivCheckPwd;
    @BindView(R.id.btn_user_login)
    Button btnUserLogin;
    @BindView(R.id.btn_user_to_reg)
    Button btnUserToReg;
    @BindView(R.id.tv_user_forget_pwd)
    TextView textViewForgetPwd;
    @BindView(R.id.tv_login)
    TextView textViewLogin;
    /**
     * Becomes true on the first focus of either input; only later focus gains hide and re-show the
     * keyboard.
     */
    private boolean flag = false;
    /**
     * True for the 1000 ms after a repeat focus gain, while the keyboard is hidden and shown again
     * at 500 ms.
     */
    private boolean flag2 = false;
    /**
     * Set on a successful login so that onLeftButtonClick delays finish by 1000 ms instead of
     * finishing at once.
     */
    private boolean flag3 = false;
    /**
     * Result of the last login response; myAfter restores the login button only when this is
     * false.
     */
    private boolean isSuccessFlag = false;
    /**
     * True while the password is masked; flipped by each tap on the eye icon.
     */
    private boolean switchFlag = true;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes the screen.
     */
    private long exitTime = 0;
    /**
     * Created with the activity on the main thread, so runnables posted from network and timer
     * callbacks run on the UI thread.
     */
    private Handler mLoginHandler = new Handler();
    // 针对个人和专家区分
    private int sUserType = 0;
    // 验证码登录界面带过来的手机号
    private String newPhoneUser = "";

    /**
     * 10 * 1000 = 10000 ms, the total length given to the timeout timer.
     */
    private static int TIMEOUT_MILLISECOND = 10 * 1000; // 超时时间
    /**
     * Created lazily in startLoginTimeout and set back to null in stopLoginTimeout, so each login
     * after a stop gets a fresh timer.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Static and public so other screens can read it; this class only ever sets it to true, after
     * a successful login.
     */
    public static boolean sStatusChanged = false; // 登录状态是否发生改变
    /**
     * Preference stores for user and expert data, fetched once for the class and shared by all
     * instances.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    private static final SPUtils SP_UTILS_EXPERT = SPUtils.getInstance(CompilationConfig.SP_EXPERT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout must be set before inputView and the click handlers touch the bound views.
        setContentView(R.layout.user_pwd_login_activity);
        // Slide-in-from-bottom entry, matched by the slide-down exit in onLeftButtonClick.
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        // 获取传递过来的新用户手机号
        newPhoneUser = getIntent().getStringExtra("newPhoneUser");
        // Pre-fills the phone field from the extra read above.
        inputView();
        // Called after setContentView so the content view already exists.
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * 定义输入框
     */
    private void inputView() {
        // 带过来的手机号
        if (!StringUtils.isEmpty(newPhoneUser) && newPhoneUser.length() == 11 && RegexUtils.isMobileExact(newPhoneUser)) {
            // Setting text fires onTextChangedPhone, which keeps the button disabled because the
            // password field is still empty at this point.
            editTextPhone.setText(newPhoneUser);
        }
        // 登录按钮不可点击
        btnUserLogin.setClickable(false);
    }

    /**
     * 点击事件控制
     */
    @OnClick({R.id.btn_user_login, R.id.btn_user_to_reg, R.id.iv_user_login_check_pwd, R.id.tv_user_forget_pwd, R.id.tv_login})
    public void onViewClick(View view) {
        // One handler for five views: login, register, eye icon, forgot password and code login.
        switch (view.getId()) {
            case R.id.btn_user_login:// 登录
                // The fast double-click guard stops repeated taps from starting more than one
                // login request.
                if (!OtherUtils.isFastDoubleClick()) {
                    loginChecking();
                }
                break;
            case R.id.btn_user_to_reg:// 去注册
                // 去注册并告诉跳转区分
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // Extra flag telling the register screen it was opened from here.
                registerIntent.putExtra("fromLogin", true);
                ActivityUtils.startActivity(registerIntent);
                // Leaves this screen with the slide-down exit; before a login succeeds flag3 is
                // false, so finish runs immediately.
                onLeftButtonClick();
                break;
            case R.id.iv_user_login_check_pwd:// 密码的明暗文
                // Visible-password variation shows plain text; the plain password variation masks
                // it again.
                if (switchFlag) {
                    switchFlag = false;
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_show);
                    editTextPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_hide);
                    editTextPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchFlag = true;
                }
                // 光标始终在最后
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
            case R.id.tv_user_forget_pwd:// 忘记密码
                Intent passwordIntent = new Intent(this, PasswordResetActivity.class);
                // 带过来的手机号
                if (!StringUtils.isEmpty(editTextPhone.getText().toString()) && editTextPhone.getText().toString().length() == 11 && RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
                    passwordIntent.putExtra("newPhoneUser", editTextPhone.getText().toString());
                }
                ActivityUtils.startActivity(passwordIntent);
                onLeftButtonClick();
                break;
            case R.id.tv_login:// 验证码登录
                Intent loginIntent = new Intent(this, LoginActivity.class);
                if (!StringUtils.isEmpty(editTextPhone.getText().toString()) && editTextPhone.getText().toString().length() == 11 && RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
                    loginIntent.putExtra("newPhoneUser", editTextPhone.getText().toString());
                }
                // Code login opens with a left slide and this screen is not finished, unlike the
                // register and reset paths.
                ActivityUtils.startActivity(loginIntent, R.anim.anim_activity_in_left, R.anim.anim_activity_no);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MyApp.sIsLogin is true only between onResume and onPause of this screen, that is while
        // it is in the foreground.
        MyApp.sIsLogin = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.sIsLogin = true;
    }

    /**
     * 2秒内连按两次返回键，退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press, or one more than 2000 ms after the last toast, only shows a toast;
        // e.g. presses at 0 and 1500 ms close the screen, while presses at 0 and 2500 ms show the
        // toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(R.string.guide_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                // 两秒之内按返回键，那么退出程序
                try {
                    // Each polling call sits in its own try so an exception is printed and the
                    // finish below still runs.
                    PollingUtils.startPollingService(this, 5,
                            PollingService.class, "com.oblevia.scggzp.service.PollingService");
                    PollingUtils.stopPollingService(this, PollingService.class, "com.oblevia.scggzp.service.PollingService");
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
            // Back is consumed in both branches, so the default back behaviour never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 控制显示输入框
     */
    @OnFocusChange({R.id.et_user_login_phone, R.id.et_user_login_pwd})
    void onViewFocusChanged(View view, boolean hasFocus) {
        // Both cases do the same thing for their own field: after the first focus, a new focus
        // hides the keyboard and shows it again on that field 500 ms later.
        switch (view.getId()) {
            case R.id.et_user_login_phone:
                if (hasFocus) {
                    // The first focus only records it in flag; no keyboard toggling happens then.
                    if (flag) {
                        flag2 = true;
                        KeyboardUtils.hideSoftInput(this, 2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextPhone, 2);
                            }
                        }, 500);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flag2 = false;
                            }
                        }, 1000);
                    }
                    flag = true;
                }
                // 光标始终在最后
                editTextPhone.setSelection(editTextPhone.getText().length());
                break;
            case R.id.et_user_login_pwd:
                if (hasFocus) {
                    if (flag) {
                        flag2 = true;
                        KeyboardUtils.hideSoftInput(this, 2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(editTextPwd, 2);
                            }
                        }, 500);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flag2 = false;
                            }
                        }, 1000);
                    }
                    flag = true;
                }
                // 光标始终在最后
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
        }
    }

    /**
     * 输入框输入时控制变化
     */
    @OnTextChanged(value = R.id.et_user_login_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        // A start of 0, count of 0 and empty text means the field was cleared, so the button is
        // disabled.
        if (start == 0 && count == 0 && s.length() <= 0) {
            loginBtnNoClick();
        } else {
            // Enabled only for 11 integer characters plus a trimmed password longer than 5; e.g.
            // phone 13800138000 with password abc123 enables it, with abc12 it stays disabled.
            if (s.length() == 11 && RegexUtils.isInteger(String.valueOf(s))) {
                if (editTextPwd.getText().toString().trim().length() <= 5) {
                    loginBtnNoClick();
                } else {
                    loginBtnCanClick();
                }
            } else {
                loginBtnNoClick();
            }
        }
    }

    /**
     * 密码输入框输入时控制变化
     */
    @OnTextChanged(value = R.id.et_user_login_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPwd(CharSequence s, int start, int before, int count) {
        // Same cleared-field test as the phone handler.
        if (start == 0 && count == 0 && s.length() <= 0) {
            loginBtnNoClick();
        } else {
            // Length here is untrimmed, while the phone check below uses the trimmed length and
            // does not test for digits.
            if (s.length() <= 5) {
                loginBtnNoClick();
            } else {
                if (editTextPhone.getText().toString().trim().length() != 11) {
                    loginBtnNoClick();
                } else {
                    loginBtnCanClick();
                }
            }
        }
    }

    /**
     * Posted through mLoginHandler so it can be called from network and timer callbacks; it makes
     * the login button visible again on failure paths.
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
        // 返回结果码55，供上一个界面识别
        setResult(55);
        // Result code 55 is set before super.finish, so every exit through finish, including after
        // login routing, reports 55 to a caller waiting for a result.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onFinish cannot fire and touch views after the activity is gone.
        stopLoginTimeout();
        super.onDestroy();
    }

    private void startLoginTimeout() {
        // An existing timer is reused; calling start on it starts the 10 s count again from the
        // beginning.
        if (mCountDownTimer == null) {
            mCountDownTimer = new mCountDownTimer(TIMEOUT_MILLISECOND, MyApp.sCountDownInterval);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    private void stopLoginTimeout() {
        if (mCountDownTimer != null) {
            // Cancel exceptions are only printed; clearing the field afterwards means a second
            // call does nothing.
            try {
                mCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCountDownTimer = null;
        }
    }

    /**
     * 左上角返回上一个界面
     */
    public void onLeftButtonClick() {
        // The keyboard is hidden before leaving in both branches.
        KeyboardUtils.hideSoftInput(this, 2);
        // After a successful login finish waits 1000 ms and then clears flag3.
        if (flag3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    flag3 = false;
                }
            }, 1000);
        } else {
            finish();
        }

        // The exit transition is set right away, even when finish itself is delayed.
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    /**
     * 登录按钮可点击，颜色恢复
     */
    private void loginBtnCanClick() {
        // 登录按钮可点击
        btnUserLogin.setClickable(true);
        // Selected state is the inverse of clickability: false here, true in loginBtnNoClick,
        // together with the text colour.
        btnUserLogin.setSelected(false);
        // 设置登录按钮字体颜色为白色
        btnUserLogin.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.white, null));
    }

    /**
     * 登录按钮不可点击，颜色变低
     */
    private void loginBtnNoClick() {
        // Disabled look: not clickable, selected, half-white text.
        btnUserLogin.setClickable(false);
        btnUserLogin.setSelected(true);
        // 设置登录按钮字体半透明颜色
        btnUserLogin.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.half_white, null));
    }

    /**
     * 输入密码登录时对账号密码进行检查
     */
    private void loginChecking() {
        // 网络没连接
        if (!NetworkUtils.isConnected()) {
            // Checks run in order: network, empty phone, length 11, mobile pattern, empty
            // password, length 6 to 20; the first failure shows its toast and stops.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            animafinish();
        } else {
            // 账号输入框为空
            if (TextUtils.isEmpty(editTextPhone.getText())) {
                // Phone failures also call animafinish; the password failures below only show a
                // toast.
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_empty));
                animafinish();
            } else {
                // 账号输入框长度不等于11
                if (editTextPhone.getText().length() != 11) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_num));
                    animafinish();
                } else {
                    // 账号输入框输入不是手机号
                    if (!RegexUtils.isMobileExact(editTextPhone.getText().toString())) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.phone_error));
                        animafinish();
                    } else {
                        // 密码输入框为空
                        if (TextUtils.isEmpty(editTextPwd.getText())) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_empty));
                        } else {
                            // 长度为6~20位
                            if (editTextPwd.getText().length() < 6 || editTextPwd.getText().length() > 20) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_error));
                            } else {
                                // 开始登录请求服务器
                                userLogin(editTextPhone.getText().toString(), editTextPwd.getText().toString());
                                // The keyboard is hidden after the request has been started.
                                KeyboardUtils.hideSoftInput(this, 2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 账号登录用户
     *
     * @param telephone 电话
     * @param password  密码
     */
    private void userLogin(String telephone, String password) {
        // 网络没连接
        if (!NetworkUtils.isConnected()) {
            // Network is checked again because userLogin does its own test before sending.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            animafinish();
        } else {
            // No extra headers are sent; the body carries only telephone and password.
            HashMap<String, Object> headers = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("telephone", telephone);
            params.put("password", password);
            // The timer starts before the request, so the 10 s covers the whole round trip.
            startLoginTimeout();
            new HttpRequest().<UserInfoResponse>genericsResponse(ApiUrl.User_Login, headers, params, new MyGenericsCallback<UserInfoResponse>(new JsonGenericsSerializator(), PasswordLoginActivity.this, true, getString(R.string.user_login_loading)) {
                // Holds the server message, or the generic data-error text when that message is
                // empty.
                private String errorMsg = "";

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only logs and shows a toast; stopping the timer and restoring the button are
                    // left to myAfter.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(UserInfoResponse response, int id) {
                    // The timer is stopped first so its timeout cannot fire after a response has
                    // arrived.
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
                        // Makes any later onLeftButtonClick wait 1000 ms before finishing.
                        flag3 = true;
                        // The fourth argument, true, is passed in every put call here; token and
                        // last login time are trimmed before saving.
                        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERID, response.getResponseBody().getUserId(), true);
                        SP_UTILS.put(CompilationConfig.SP_KEY_USER_TOKEN, response.getResponseBody().getToken().trim(), true);
                        SP_UTILS.put(CompilationConfig.SP_KEY_USER_USERTYPE, response.getResponseBody().getUserType(), true);
                        SP_UTILS.put(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, response.getResponseBody().getLastLoginTime().trim(), true);
                        // 缓存用户信息
                        UserUtils.saveUserInfo(PasswordLoginActivity.this, response);
                        // 状态变化
                        sStatusChanged = true;
                        MyApp.sBestEmployerFrontShow = true;
                        MyApp.sUserType = response.getResponseBody().getUserType();
                        // 登录成功
                        sUserType = response.getResponseBody().getUserType();
                        isSuccessFlag = true;
                        // Type 1 leaves the redirect to PersonalUtils; type 2 looks up the
                        // company; type 4 goes to the expert home; other types open no screen
                        // here.
                        if (response.getResponseBody().getUserType() == 1) {
                            PersonalUtils.getPersonAllDetail(PasswordLoginActivity.this);
                            PersonalUtils.getPersonalInfoAndRedirect(PasswordLoginActivity.this);
                        } else if (response.getResponseBody().getUserType() == 2) {
                            // A company id above 0 opens the company home; a null info, an id of 0
                            // or less, or an error opens company info editing.
                            CompanyAPIClient.get().getCompanyInfo(PasswordLoginActivity.this, response.getResponseBody().getUserId(), new com.oblevia.scggzp.base.Callback.NetCallback<CompanyInfo>() {
                                @Override
                                public void onSuccess(CompanyInfo info) {
                                    Intent companyIntent = null;
                                    if (info != null && info.getCompanyId() > 0) {
                                        // 公司首页
                                        companyIntent = new Intent(PasswordLoginActivity.this, CompanyMainActivity.class);
                                    } else {
                                        // 填写公司信息
                                        companyIntent = new Intent(PasswordLoginActivity.this, CompanyInfoEditActivity.class);
                                    }
                                    ActivityUtils.startActivity(companyIntent);
                                    finish();
                                }

                                @Override
                                public void onError(BaseException e) {
                                    // 填写公司信息
                                    Intent companyIntent = new Intent(PasswordLoginActivity.this, CompanyInfoEditActivity.class);
                                    ActivityUtils.startActivity(companyIntent);
                                    finish();
                                }
                            });
                        } else if (response.getResponseBody().getUserType() == 4) {
                            // The expert photo is stored in the expert preferences before the
                            // expert home opens.
                            SP_UTILS_EXPERT.put(CompilationConfig.SP_KEY_EXPERT_PHOTO, response.getResponseBody().getPhoto(), true);
                            Intent expertIntent = new Intent(PasswordLoginActivity.this, ExpertHomeActivity.class);
                            ActivityUtils.startActivity(expertIntent);
                            finish();
                        }
                        // These calls and the success toast run for every successful login
                        // whatever the user type.
                        PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                        CommonUtils.loadBaseData(MyApp.getAppContext());
                        CommonUtils.getLatestVersion();
                        ToastUtils.showCustom1(MyApp.getAppContext(), getString(R.string.user_login_success), R.mipmap.icon_smile);
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Stops the timer again; if onResponse already stopped it the field is null
                    // and this does nothing.
                    stopLoginTimeout();
                    // When offline the button is restored and the no-network toast shown whatever
                    // the result; online it is restored only after a failed login.
                    if (!NetworkUtils.isConnected()) {
                        animafinish();
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                    } else {
                        // 登录失败，登录按钮恢复原样
                        if (!isSuccessFlag) {
                            animafinish();
                        }
                    }
                }
            }, this);
        }
    }

    /**
     * Inner class so onFinish can reach the activity's handler, views and stopLoginTimeout; onTick
     * is empty, so only the end of the count matters.
     */
    public class mCountDownTimer extends CountDownTimer {
        /**
         * CountDownTimer必须要有super构造函数
         * 第一个参数：总时间
         * 第二个参数：时间间隔（多久提示一次）
         */
        public mCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            // Runs when a request takes longer than 10000 ms: clears the timer, restores the
            // button, shows the timeout toast and cancels requests tagged with this activity, all
            // on the UI thread.
            mLoginHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLoginTimeout();
                    animafinish();
                    ToastUtils.showShort(R.string.http_error_timeout);
                    OkHttpUtils.getInstance().cancelTag(PasswordLoginActivity.this);
                }
            });
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
