/*
 * Shows one training entry, chosen by the integer id passed in the intent, by fetching its details
 * from the server and filling four text views and a WebView. onCreate reads the id and calls
 * getDataInfo. Its callback records success only for a body with a positive id, and myAfter then
 * calls initData to render, redirects to login on code 300, or shows a load-failure toast.
 * onDestroy tears the WebView down before the activity itself is destroyed.
 */
package com.oblevia.scggzp.ui.expert;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ZypxDetailResponse;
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

/**
 * 职业培训
 */
public class ZypxDetailActivity extends BaseActivity_TitleBar {

    /**
     * MIME type and encoding passed to the WebView when the HTML body is loaded.
     */
    final String MIMETYPE = "text/html";
    final String ENCODING = "UTF-8";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_classTotal)
    TextView tvClassTotal;
    @BindView(R.id.tv_classTime)
    TextView tvClassTime;
    @BindView(R.id.tv_peopleAmout)
    TextView tvPeopleAmout;
    @BindView(R.id.wv_content)
    WebView mWebView;

    /**
     * Set only by a successful response and read by initData. initData runs only when
     * isSuccessFlag is true, so this is non-null there.
     */
    private ZypxDetailResponse.ResponseBody mDetailInfo;

    private int mId = 0;

    //------------------------生命周期start------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_zypx_detail_activity);
        super.onCreate(savedInstanceState);
        // A missing id extra gives 0, which getDataInfo treats as nothing to load.
        mId = getIntent().getIntExtra("id", 0);

        setTitleText("职业培训");
        hideRightBtn();

        getDataInfo();
    }

    private void getDataInfo() {

        //网络丢失
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            //网络正常的情况下向后台请求数据
        } else {
            // An id of 0 or below sends no request and shows no message, so the screen stays
            // unfilled.
            if (mId > 0) {
                String url = ApiUrl.Expert_Zypx_GetDetail;
                Map<String, Object> requestHeaders = new HashMap<>();
                Map<String, Object> requestBodys = new HashMap<>();
                requestBodys.put("id", mId);

                HttpRequest httpRequest = new HttpRequest();
                httpRequest.genericsResponse(url, requestHeaders, requestBodys, new MyGenericsCallback<ZypxDetailResponse>(new JsonGenericsSerializator(), this,
                        true, getString(R.string.default_loading)) {
                    //请求业务结果
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ZypxDetailResponse response, int id) {
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                        } else if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            // A 200 response with no body or a non-positive id counts as failure.
                            // errorCode stays 0, so myAfter shows the generic load-failure toast.
                            if (response.getResponseBody() != null && response.getResponseBody().getId() > 0) {
                                isSuccessFlag = true;
                                mDetailInfo = response.getResponseBody();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id) {
                    }

                    // Checks the network first, so a connection lost during the request is
                    // reported as that and not as a failed load.
                    @Override
                    public void myAfter(int id) {
                        //网络丢失
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        }//业务错误
                        else if (!isSuccessFlag) {
                            //登录失效
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                // 跳转登录
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                            }
                        } else {
                            initData();
                        }
                    }
                }, this);
            }
        }
    }


    private void initData() {

        tvTitle.setText(mDetailInfo.getTitle());
        tvClassTotal.setText(mDetailInfo.getClassTotal());
        tvClassTime.setText(mDetailInfo.getClassTime());
        tvPeopleAmout.setText(mDetailInfo.getPeopleAmout() + "人报名");

        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView的滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        // Wraps the whole body in one paragraph with 210% line height, a 2em first-line indent,
        // 14px text and a dark colour.
        String header = "<p style=\"line-height:210%;text-indent:2em;font-size:14px;color:#08090c;\">";
        // Collapses runs of line breaks in two passes over non-overlapping matches. Four breaks
        // become two after the first pass and one after the second. Five become three, then two.
        String body = mDetailInfo.getContent().replaceAll("<br><br><br>", "<br>");
        body = body.replaceAll("<br><br>", "<br>");
        // The page is loaded with a null base URL, so relative links in the content resolve
        // against about:blank.
        String webDetail = header + body + "</p>";
        //加载HTML内容
        mWebView.loadDataWithBaseURL(null, webDetail, MIMETYPE, ENCODING, null);
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onDestroy() {

        if (mWebView != null) {
            // The WebView is removed from its parent before destroy, as WebView expects. It is
            // then stopped, cleared, pointed at a blank page and destroyed, all before
            // super.onDestroy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
