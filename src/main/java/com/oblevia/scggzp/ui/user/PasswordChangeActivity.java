/*
 * Lets a signed-in user change their password using three password fields, each with an eye icon
 * that flips it between masked and plain text, plus a submit button. Every text change in any
 * field re-runs a length gate that enables the button only when all three fields hold more than
 * five characters. A tap on the enabled button goes through a double-tap filter into
 * commitChecking, which validates the input and passes the trimmed old and new passwords to
 * resetCommit. resetCommit posts them with the user id, and its callback finishes the screen on
 * code 200, sends the user to login on 300, or shows a failure toast.
 */
package com.oblevia.scggzp.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.SuperEditText;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 修改密码
 */

public class PasswordChangeActivity extends BaseActivity_TitleBar {

    /**
     * Submit button; after the initial disable in onCreate, its clickable, selected and
     * text-colour state are set by btnCanClick and btnNoClick.
     */
    @BindView(R.id.btn_user_pwd_reset)
    Button btnUserPwdReset;
    @BindView(R.id.et_user_oldPwd)
    SuperEditText editTextOldPwd;
    @BindView(R.id.et_user_pwd)
    SuperEditText editTextPwd;
    @BindView(R.id.et_user_confirmPwd)
    SuperEditText editTextConfirmPwd;
    /**
     * Eye icons beside each field; onViewClick toggles the matching field and swaps the icon
     * between user_pwd_show and user_pwd_hide.
     */
    @BindView(R.id.iv_user_check_oldPwd)
    ImageView ivCheckOldPwd;
    @BindView(R.id.iv_user_check_pwd)
    ImageView ivCheckPwd;
    @BindView(R.id.iv_user_check_confirmPwd)
    ImageView ivCheckConfirmPwd;


    //密码是否隐藏 (默认隐藏)
    private boolean switchFlag = true;
    /**
     * Same meaning as switchFlag, for the new-password and confirm fields respectively: true means
     * the field is treated as masked, so the next tap reveals it.
     */
    private boolean switchFlag2 = true;
    private boolean switchFlag3 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.password_change_activity);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, so no field takes input until the
        // user taps it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("修改密码");

        //隐藏右边按钮
        hideRightBtn();
        // Starts disabled; only the text-change handlers enable it, through btnCanClick, once
        // every field is long enough.
        btnUserPwdReset.setClickable(false);

        //未全屏状态下输入框被软键盘遮挡问题
        SoftKeyInputHidUtils.assistActivity(this);
    }


    @OnClick({R.id.iv_user_check_oldPwd, R.id.iv_user_check_pwd, R.id.iv_user_check_confirmPwd, R.id.btn_user_pwd_reset})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_pwd_reset:
                // Taps that OtherUtils.isFastDoubleClick reports as a fast repeat are dropped, so
                // a burst of taps does not start duplicate validations and requests.
                if (!OtherUtils.isFastDoubleClick()) {
                    //提交校验
                    commitChecking();
                }
                break;
            case R.id.iv_user_check_oldPwd:
                // With switchFlag true the tap reveals the text and shows the user_pwd_show icon;
                // otherwise it restores the masked password input type and the user_pwd_hide icon.
                if (switchFlag) {
                    switchFlag = false;
                    ivCheckOldPwd.setImageResource(R.mipmap.user_pwd_show);
                    editTextOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    ivCheckOldPwd.setImageResource(R.mipmap.user_pwd_hide);
                    editTextOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchFlag = true;
                }
                // Puts the cursor after the last character once the input type has changed, so
                // typing continues at the end of the text.
                editTextOldPwd.setSelection(editTextOldPwd.getText().length());
                break;
            case R.id.iv_user_check_pwd:
                if (switchFlag2) {
                    switchFlag2 = false;
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_show);
                    editTextPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    ivCheckPwd.setImageResource(R.mipmap.user_pwd_hide);
                    editTextPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchFlag2 = true;
                }
                editTextPwd.setSelection(editTextPwd.getText().length());
                break;
            case R.id.iv_user_check_confirmPwd:
                if (switchFlag3) {
                    switchFlag3 = false;
                    ivCheckConfirmPwd.setImageResource(R.mipmap.user_pwd_show);
                    editTextConfirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    ivCheckConfirmPwd.setImageResource(R.mipmap.user_pwd_hide);
                    editTextConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchFlag3 = true;
                }
                editTextConfirmPwd.setSelection(editTextConfirmPwd.getText().length());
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
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity closes, including the finish called after a
        // successful change.
        KeyboardUtils.hideSoftInput(this, 2);
        super.finish();
    }

    @OnTextChanged(value = R.id.et_user_oldPwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedOldPwd(CharSequence text, int start, int before, int count) {
        // Catches the field being emptied from the start, e.g. deleting all of it, where start is
        // 0, count is 0 and the text is empty; the button is disabled at once.
        if (start == 0 && count == 0 && text.length() <= 0) {
            btnNoClick();
            return;
        }

        // The edited field is measured untrimmed, the other two after trim, and all three must
        // exceed five characters. Example: old field at 6 characters, new at 8, confirm "  abc "
        // trimmed to 3, so the button stays disabled.
        if (text.length() <= 5) {
            btnNoClick();
        } else {
            if (editTextPwd.getText().toString().trim().length() > 5 && editTextConfirmPwd.getText().toString().trim().length() > 5) {
                btnCanClick();
            } else {
                btnNoClick();
            }
        }
    }


    @OnTextChanged(value = R.id.et_user_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPwd(CharSequence text, int start, int before, int count) {
        // Same gate as onTextChangedOldPwd, with this field untrimmed and the old and confirm
        // fields trimmed.
        if (start == 0 && count == 0 && text.length() <= 0) {
            btnNoClick();
            return;
        }

        if (text.length() <= 5) {
            btnNoClick();
        } else {
            if (editTextOldPwd.getText().toString().trim().length() > 5 && editTextConfirmPwd.getText().toString().trim().length() > 5) {
                btnCanClick();
            } else {
                btnNoClick();
            }
        }
    }


    @OnTextChanged(value = R.id.et_user_confirmPwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedConfirmPwd(CharSequence text, int start, int before, int count) {
        // Same gate again, with this field untrimmed and the old and new fields trimmed.
        if (start == 0 && count == 0 && text.length() <= 0) {
            btnNoClick();
            return;
        }

        if (text.length() <= 5) {
            btnNoClick();
        } else {
            if (editTextOldPwd.getText().toString().trim().length() > 5 && editTextPwd.getText().toString().trim().length() > 5) {
                btnCanClick();
            } else {
                btnNoClick();
            }
        }
    }


    private void btnCanClick() {
        // Enabled state is clickable, unselected and white text; btnNoClick sets the opposite of
        // all three, so the two must change together if the button style changes.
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
     * 提交校验
     */
    private void commitChecking() {
        // Checks run in order and stop at the first failure, each with its own toast: no network,
        // empty old password, empty new password, new length out of range, new and confirm
        // differing after trim.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            if (TextUtils.isEmpty(editTextOldPwd.getText()/* 不用考虑前后空格 */)) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_old_empty));
            } else if (TextUtils.isEmpty(editTextPwd.getText())) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_empty));
            } else if (editTextPwd.getText().length() < 6 || editTextPwd.getText().length() > 20) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_error));
            } else if (!editTextPwd.getText().toString().trim().equals(editTextConfirmPwd.getText().toString().trim())) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.pwd_confirm_error));
            } else {
                //提交重置密码
                resetCommit(editTextOldPwd.getText().toString().trim(), editTextPwd.getText().toString().trim());
            }
        }
    }


    /**
     * 提交重置密码
     */
    private void resetCommit(String oldPasd, String newPasd) {
        //获取账号
        int id = UserUtils.getUserId();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            //提交
            HashMap<String, Object> headerParamsMap = new HashMap<>();
            // Request body carries the stored user id plus both passwords; the header map goes out
            // empty.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("userId", id);
            paramsMap.put("oldPassword", oldPasd);
            paramsMap.put("newPassword", newPasd);
            //请求
            new HttpRequest().genericsResponse(ApiUrl.User_UpdatePassword, headerParamsMap, paramsMap, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, PasswordChangeActivity.this.getString(R.string.user_resetPwd_loading)) {
                // State shared inside this callback: onResponse records the outcome and myAfter
                // picks the message from it. On onError these keep their initial values, so if
                // myAfter then runs it shows the generic failure toast.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), PasswordChangeActivity.this.getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ResponseEntity rs, int id) {
                    // A null body leaves errorCode at 0, so myAfter adds the generic failure toast
                    // after this one.
                    if (rs == null) {
                        isSuccessFlag = false;
                        //服务器异常
                        ToastUtils.showCustom2(MyApp.getAppContext(), PasswordChangeActivity.this.getString(R.string.exception_uncatch));
                    } else {
                        // Any code other than 200 counts as failure; the code is kept for myAfter,
                        // which treats 300 as an expired login.
                        if (rs.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            //失败提示
                            errorCode = rs.getResponseHeaderEntity().getCode();
                            errorMsg = rs.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;
                            //成功
                            ToastUtils.showCustom1(MyApp.getAppContext(), PasswordChangeActivity.this.getString(R.string.pwd_reset_success), R.mipmap.icon_smile);
                            // Closes the screen; isSuccessFlag is already true, so myAfter shows
                            // no failure toast.
                            PasswordChangeActivity.this.finish();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
                    // Being offline overrides every other outcome: in that branch only the
                    // no-network toast is shown.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            // 300 is handled as an expired login: the user is told and sent to
                            // login, while every other failure, including a null body, gets
                            // pwd_reset_failure.
                            if (errorCode == 300) {
                                //token过期
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                //登录过期-重新登录
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), PasswordChangeActivity.this.getString(R.string.pwd_reset_failure));
                            }
                        }
                    }
                }

            }, PasswordChangeActivity.this);
        }
    }
}
