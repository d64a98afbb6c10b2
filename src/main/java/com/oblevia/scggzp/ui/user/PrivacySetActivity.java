/*
 * Runs the privacy settings screen with two switches, one for making the resume public and one for
 * showing the phone number. onCreate reads the user id, asks the server for the current settings
 * through getDataInfo and then attaches listeners that send each switch change through setPrivacy.
 * Both requests follow one pattern: with no network a toast is shown and nothing is sent, a reply
 * code other than 200 shows the server's message, and code 300 also shows the invalid-token toast
 * and sends the user to login.
 */
package com.oblevia.scggzp.ui.user;

import android.os.Bundle;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.PrivacyResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.widget.SwitchButton;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PrivacySetActivity extends BaseActivity_TitleBar {

    SwitchButton sbOpenResume;

    SwitchButton sbShowPhone;

    /**
     * Starts at 0 and is replaced in onCreate by UserUtils.getUserId(); both requests send it as
     * userId.
     */
    private int mUserId = 0;


    /**
     * 隐私设置页初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.privacy_set_activity);
        super.onCreate(savedInstanceState);

        setTitleText("隐私设置");
        hideRightBtn();

        sbOpenResume = (SwitchButton) findViewById(R.id.sb_open_resume);
        sbShowPhone = (SwitchButton) findViewById(R.id.sb_show_phone);

        // Read before getDataInfo, since the fetch puts this id in its parameters.
        mUserId = UserUtils.getUserId();

        // 加载本页面数据
        getDataInfo();

        // The listeners are attached after getDataInfo is called; if its reply arrives later they
        // are already in place, and whatever callbacks setChecked then fires go to setPrivacy. The
        // 1 and 2 passed here choose which setting is written.
        sbOpenResume.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setPrivacy(1, isChecked);
            }
        });

        sbShowPhone.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setPrivacy(2, isChecked);
            }
        });

    }

    /**
     * 获取隐私设置项
     */
    private void getDataInfo() {
        //判断网络状况
        if (!NetworkUtils.isConnected()) {
            // With no connection only a toast is shown, and the switches keep the state they have
            // in the layout.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        // 请求附加头数据
        Map<String, Object> mapHeaders = new HashMap<>();

        // 需要传递给后台的参数
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);

        // Each request gets its own callback, so isSuccessFlag, errorCode and errorMsg start as
        // false, 0 and empty and are never shared between requests; myAfter reads what onResponse
        // stored.
        new HttpRequest().genericsResponse(ApiUrl.Personal_GetPrivacy, mapHeaders, params, new MyGenericsCallback<PrivacyResponse>(new JsonGenericsSerializator(), PrivacySetActivity.this, false, "") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure leaves isSuccessFlag false and errorCode 0, so myAfter does
                // no login redirect for it.
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), PrivacySetActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(PrivacyResponse responseBody, int id) {

                if (responseBody == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), PrivacySetActivity.this.getString(R.string.exception_uncatch));
                    return;
                }
                else if (responseBody.getResponseHeaderEntity().getCode() != 200) {
                    // Any code other than 200 is kept for myAfter: for example code 300 shows the
                    // server message here, then the invalid-token toast and the login redirect in
                    // myAfter.
                    isSuccessFlag = false;
                    errorCode = responseBody.getResponseHeaderEntity().getCode();
                    errorMsg = responseBody.getResponseHeaderEntity().getMessage();
                    ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                    return;
                } else {
                    isSuccessFlag = true;
                }

                // 维护用户公开简历选项
                if (responseBody.getResponseBody().getOpenness() == 1) {
                    // Openness 1 checks the switch and any other value unchecks it;
                    // setEnableEffect is turned off only around setChecked and turned back on
                    // after it.
                    sbOpenResume.setEnableEffect(false);
                    sbOpenResume.setChecked(true);
                    sbOpenResume.setEnableEffect(true);
                } else {
                    sbOpenResume.setEnableEffect(false);
                    sbOpenResume.setChecked(false);
                    sbOpenResume.setEnableEffect(true);
                }

                // 维护用户是否公开联系方式
                if (responseBody.getResponseBody().getMobileShow() == 2) {
                    // For the phone switch the checked value is 2, not 1: mobileShow 2 checks it,
                    // and 1 or any other value leaves it unchecked.
                    sbShowPhone.setEnableEffect(false);
                    sbShowPhone.setChecked(true);
                    sbShowPhone.setEnableEffect(true);
                } else {
                    sbShowPhone.setEnableEffect(false);
                    sbShowPhone.setChecked(false);
                    sbShowPhone.setEnableEffect(true);
                }

            }

            @Override
            public void myAfter(int id) {
                //检测网络状况
                if (!NetworkUtils.isConnected()) {
                    // With no connection at this point, only the network toast appears and the 300
                    // check below is skipped.
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }

                if (!isSuccessFlag) {
                    // A null reply also leaves errorCode at 0, so only a reply header with code
                    // 300 triggers the redirect.
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }

            }

        }, PrivacySetActivity.this);
    }


    /**
     * 设置公开简历和联系电话
     */
    private void setPrivacy(int type, boolean isChecked) {
        //判断网络状况
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        // 请求附加头数据
        Map<String, Object> mapHeaders = new HashMap<>();

        // 需要传递给后台的参数
        Map<String, Object> params = new HashMap<>();
        // Each call sends userId plus exactly one setting, chosen by type; a type other than 1 or
        // 2 sends userId alone.
        params.put("userId", mUserId);
        /**
         * 设置公开简历
         */
        if (type == 1) {
            if (isChecked) {
                // Checked sends openness 1 and unchecked sends 3, so turning the resume switch off
                // stores 3, which getDataInfo then reads back as unchecked.
                params.put("openness", 1);
            } else {
                params.put("openness", 3);
            }
        }
        /**
         * 设置显示电话
         */
        else if (type == 2) {
            if (isChecked) {
                // Checked sends mobileShow 2 and unchecked sends 1, matching the value 2 that
                // getDataInfo treats as checked.
                params.put("mobileShow", 2);
            } else {
                params.put("mobileShow", 1);
            }
        }


        // The reply is only checked for code 200; on failure the switch is not moved back, so it
        // keeps the state the user chose.
        new HttpRequest().genericsResponse(ApiUrl.Personal_SetPrivacy, mapHeaders, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), PrivacySetActivity.this, false, "") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), PrivacySetActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ResponseEntity responseBody, int id) {

                if (responseBody == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), PrivacySetActivity.this.getString(R.string.exception_uncatch));
                    return;
                }
                else if (responseBody.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = responseBody.getResponseHeaderEntity().getCode();
                    errorMsg = responseBody.getResponseHeaderEntity().getMessage();
                    ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                    return;
                } else {
                    isSuccessFlag = true;
                }
            }

            @Override
            public void myAfter(int id) {
                //检测网络状况
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }

                // As in getDataInfo, only a header code of 300 leads to the invalid-token toast
                // and the login redirect.
                if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }

            }

        }, PrivacySetActivity.this);

    }


}
