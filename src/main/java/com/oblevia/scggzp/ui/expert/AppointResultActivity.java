/*
 * Sends one booking request for an expert slot as soon as the screen opens, then shows the
 * outcome. onCreate reads the expert id, date, time, name and category from the launching Intent
 * and calls appoint. appoint rejects missing values locally, checks the network, then posts
 * expertId, date and time. The callback's onResponse records success or the server's code and
 * message, and myAfter turns that into a result code for setData, which fills the result views.
 * Name and category are only displayed, never sent.
 */
package com.oblevia.scggzp.ui.expert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AppointResultActivity extends BaseActivity_TitleBar {

    private static final String Appoint_Success = "预约成功";
    private static final String Appoint_Failure = "预约失败";
    @BindView(R.id.tv_appoint_result)
    TextView tvResult;
    @BindView(R.id.tv_appoint_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.tv_appoint_name)
    TextView tvName;
    @BindView(R.id.tv_appoint_category)
    TextView tvCategory;
    @BindView(R.id.tv_appoint_time)
    TextView tvTime;
    @BindView(R.id.rl_2)
    RelativeLayout rlDetail;
    /**
     * These fields hold the Intent extras; a userId of 0, or any empty or absent string, stops the
     * booking in appoint.
     */
    private int userId = 0;
    private String date = "";
    private String time = "";
    private String name = "";
    private String category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_appoint_result_activity);
        super.onCreate(savedInstanceState);
        setTitleText("预约结果");
        hideRightBtn();
        userId = getIntent().getIntExtra("userId", 0);
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        name = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");
        appoint();
    }

    private void appoint() {
        // Any missing value is reported as result -1 before the network check, so no request is
        // made.
        if (userId <= 0 || TextUtils.isEmpty(date) || TextUtils.isEmpty(time) || TextUtils.isEmpty(name) || TextUtils.isEmpty(category)) {
            setData(-1, MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            setData(-2, MyApp.getAppContext().getString(R.string.network_no));
        } else {
            HashMap<String, Object> httpHeaders = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("expertId", userId);
            params.put("date", date);
            params.put("time", time);
            new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_Appoint, httpHeaders, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), AppointResultActivity.this, true, getString(R.string.default_submitting)) {
                // Flags set by onResponse and read in myAfter; after onError they stay false and
                // 0, so myAfter shows result -3 with an empty message.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, final Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseHeaderEntity().getCode() == 200) {
                        isSuccessFlag = true;
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is rechecked after the call, so a connection dropped
                    // mid-request shows the no-network text instead of a server error.
                    if (!NetworkUtils.isConnected()) {
                        setData(-2, MyApp.getAppContext().getString(R.string.network_no));
                    } else if (!isSuccessFlag) {
                        // Code 300 means an invalid token: the user gets a toast and is redirected
                        // to login, and the result views are left unchanged.
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        } else {
                            setData(-3, errorMsg);
                        }
                    } else {
                        setData(1, "");
                    }
                }
            }, AppointResultActivity.this);
        }
    }

    /**
     * Result codes: 1 is success, -1 bad input, -2 no network, -3 a server refusal or failed call.
     * A failure shows the given text in place of the fixed rules and hides the detail block;
     * success keeps the two rules and fills in the details. Any other code blanks both texts.
     * setData writes to the bound views, so binding must be complete before appoint runs in
     * onCreate.
     */
    private void setData(int isAppoint, String description) {
        String result = "";
        String desc = "1、本次预约完成前，您不能再次进行预约；\n2、如需取消预约，请在“我的”-“专家服务”-“我的预约”里进行取消。";
        switch (isAppoint) {
            case 1:
                result = Appoint_Success;
                rlDetail.setVisibility(View.VISIBLE);
                tvName.setText(name);
                tvCategory.setText(category);
                // Date and time are shown on one line with two spaces between them.
                tvTime.setText(date + "  " + time);
                break;
            case -3:
                result = Appoint_Failure;
                desc = description;
                rlDetail.setVisibility(View.GONE);
                break;
            case -2:
                result = Appoint_Failure;
                desc = description;
                rlDetail.setVisibility(View.GONE);
                break;
            case -1:
                result = Appoint_Failure;
                desc = description;
                rlDetail.setVisibility(View.GONE);
                break;
            default:
                result = "";
                desc = "";
                rlDetail.setVisibility(View.GONE);
                break;
        }
        tvResult.setText(result);
        tvResultDesc.setText(desc);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
