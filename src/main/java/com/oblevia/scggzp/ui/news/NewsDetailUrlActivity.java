/*
 * Opens a web page inside the app. onCreate takes a title and a URL from the Intent, uses a
 * default title when none is given, and loads the URL in a WebView. The WebView's client shows a
 * progress bar while a page loads and hides it when the page finishes. onDestroy detaches and
 * destroys the WebView before the activity itself is torn down.
 */
package com.oblevia.scggzp.ui.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.StringUtils;

/**
 * 首页-资讯列表- 详情(链接)
 */
public class NewsDetailUrlActivity extends BaseActivity_TitleBar {

    @BindView(R.id.wv_content)
    WebView webViewPrivacyContent;      //内容
    @BindView(R.id.pb_web)
    ProgressBar progressBar;            //进度条


    final   String mimeType="text/html";
    final   String encoding="UTF-8";

    /**
     * Replaced by a built-in title when the "title" extra is null or empty.
     */
    private String mTitle = "";//标题名称
    private String mUrl = "";//详情路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_detail_url_activity);
        super.onCreate(savedInstanceState);

        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        if(StringUtils.isEmpty(mTitle)){
            mTitle = "内容详情";
        }

        setTitleText(mTitle);
        hideRightBtn();

        // Looks the WebView up by the same id, R.id.wv_content, that its binding uses.
        webViewPrivacyContent = (WebView)findViewById(R.id.wv_content);
        // webViewClient is a field initialized when the object is built, so it already exists when
        // onCreate sets it here.
        webViewPrivacyContent.setWebViewClient(webViewClient);
        // The HTML detail screen turns the cache off, but this page keeps the WebView's default
        // cache behaviour.
        webViewPrivacyContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewPrivacyContent.loadUrl(mUrl);
    }

    /**
     * Left empty, so the title bar's right button does nothing, and onCreate also hides it.
     */
    @Override
    protected void onRightButtonClick() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {

        // Same teardown order as the HTML detail screen: detach, stop, clear history and cache,
        // blank page, then destroy, all before super.onDestroy.
        if (webViewPrivacyContent != null) {
            ViewParent parent = webViewPrivacyContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webViewPrivacyContent);
            }
            webViewPrivacyContent.stopLoading();
            webViewPrivacyContent.clearHistory();
            webViewPrivacyContent.clearCache(true);
            webViewPrivacyContent.loadUrl("about:blank");

            webViewPrivacyContent.removeAllViews();
            webViewPrivacyContent.destroy();
        }
        super.onDestroy();
    }


    //设置Web视图要显示的内容，网页设置
    private WebViewClient webViewClient = new WebViewClient(){


        @Override
        public void onPageFinished(WebView view, String url) {
            //如果页面加载完毕，隐藏progressBar
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //如果页面开始加载，显示progressBar
            progressBar.setVisibility(View.VISIBLE);
        }

        //当链接跳转时，在webView中根据当前的url继续加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default answer is false, so linked pages load in this same view and
            // onPageStarted and onPageFinished keep driving the progress bar for them.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
