/*
 * Fetches one news item by id and shows its title, creation time and HTML body in a WebView.
 * onCreate reads the id and a title from the Intent, and getDataInfo sends the request. The
 * callback records the outcome in its own fields during onResponse and acts on it in myAfter:
 * success calls initData, and header code 300 calls UserUtils.redirectLogin. mDetailInfo is the
 * state handed from the callback to initData, and onDestroy tears the WebView down.
 */
package com.oblevia.scggzp.ui.news;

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
import com.oblevia.scggzp.models.NewsDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 首页-资讯列表- 详情(元祖)
 */
public class NewsDetailActivity extends BaseActivity_TitleBar {
    @BindView(R.id.wv_news_content)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;

    final   String MIMETYPE="text/html";
    final   String ENCODING="UTF-8";

    /**
     * Set only by a successful response, and initData dereferences it, so initData must not run
     * before that.
     */
    private NewsDetailResponse.ResponseBody mDetailInfo;    //详情信息


    /**
     * Stays 0 when the Intent has no "newsId" extra, which makes getDataInfo return without a
     * request.
     */
    private int mNewsId = 0;    //  资讯列表对象的ID(网页打开)
    private String mClassName = "";//标题名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_detail_activity);
        super.onCreate(savedInstanceState);

        mNewsId  = getIntent().getIntExtra("newsId",0); //资讯列表对象的ID
        mClassName = getIntent().getStringExtra("className");//传入的标题名称
        // A null or empty "className" extra is replaced by a built-in title.
        if(StringUtils.isEmpty(mClassName)){
            mClassName = "详细信息";
        }

        setTitleText(mClassName);

        hideRightBtn();
        getDataInfo();
    }

    /**
     * 查询详情
     */
    private void getDataInfo() {
        // With no connection a toast is shown and the method returns before any request, so the
        // page stays empty.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        // Ids of 0 or below return silently, with no toast and no request.
        if (!(mNewsId  > 0)) {
            return;
        }
        // The header map is sent empty, and the only query parameter is the item id, e.g. {"id":
        // 42}.
        HashMap<String,Object> headIndexInfoMap = new HashMap<>();
        Map<String,Object> queryInfoMap = new HashMap<>();
        queryInfoMap.put("id",mNewsId);

        new HttpRequest().genericsResponse(ApiUrl.News_GetDetail,headIndexInfoMap,queryInfoMap,new MyGenericsCallback<NewsDetailResponse>(new JsonGenericsSerializator(),this,true, getString(R.string.default_loading)) {
            // Per-request outcome: onResponse writes these fields and myAfter reads them, so the
            // code relies on myAfter running after onResponse for the same request.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(NewsDetailResponse response, int id) {
                //请求成功，刷新数据

                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    return;
                }
                // Any header code other than 200 is kept in errorCode for myAfter. For example 300
                // there triggers the login redirect, while 500 ends in the generic load-failure
                // toast.
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                    return;
                }
                // A 200 reply counts as success only with a body whose id is positive. A missing
                // body or id 0 leaves the flag false, so myAfter shows the load-failure toast.
                if(response.getResponseBody() != null && response.getResponseBody().getId() > 0){
                    isSuccessFlag = true;
                    mDetailInfo = response.getResponseBody();
                }
            }

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void myAfter(int id) {
                // The connection is checked again at the end. A lost connection stops here with
                // the no-network toast, and nothing is rendered even if the response succeeded.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                if (!isSuccessFlag) {
                    // Code 300 shows the token_invalid toast and redirects to login, skipping the
                    // generic failure toast.
                    if (errorCode == 300) {    //帐号在别处登录
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                        return;
                    }
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                } else {
                    initData();
                }
            }
        },this);
    }

    private void initData() {
        // Reached only from myAfter after a successful response, so mDetailInfo is non-null here.
        tvTitle.setText(mDetailInfo.getTitle());
        tvCreateTime.setText(mDetailInfo.getCreateTime());

        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        mWebView.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//是否显示垂直滚动条
        // The content string is inserted as markup inside one styled paragraph (150% line height,
        // 2em first-line indent, 14px text). It is loaded as UTF-8 text/html with no base URL and
        // no history URL.
        mWebView.loadDataWithBaseURL(null, "<p style=\"line-height:150%;text-indent:2em;font-size:14px;color:#08090c;\">" + mDetailInfo.getContent() + "</p>", MIMETYPE, ENCODING, null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order is: detach from the parent, stop loading, clear history and cache, load a
        // blank page, then destroy. destroy comes last because the WebView cannot be used after
        // it, and super.onDestroy runs only after all of this.
        if (mWebView != null) {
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
