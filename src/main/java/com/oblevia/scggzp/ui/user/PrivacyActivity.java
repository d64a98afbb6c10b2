/*
 * Shows the user service agreement page in a WebView under the shared title bar, loading the
 * address from ApiUrl with caching off and showing a progress bar while each page loads. onCreate
 * wires the client and starts the load, and onDestroy detaches and destroys the WebView before the
 * base class's own teardown.
 */
package com.oblevia.scggzp.ui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;

public class PrivacyActivity extends BaseActivity_TitleBar {

    @BindView(R.id.wv_content)
    WebView webViewPrivacyContent;
    @BindView(R.id.pb_web)
    ProgressBar progressBar;

    final String mimeType = "text/html";
    final String encoding = "UTF-8";


    @Override
    protected void onRightButtonClick() {

    }


    /**
     * Created with the activity, this client shows the progress bar on page start and hides it on
     * finish; returning the default from shouldOverrideUrlLoading lets followed links load inside
     * this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

    };


    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class starts with this layout
        // already in place.
        setContentView(R.layout.user_register_privacy_activity);
        super.onCreate(savedInstanceState);
        //软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleText("用户服务协议");
        hideRightBtn();

        // The WebView is fetched by id from the layout just set, so the setup below works on that
        // view.
        webViewPrivacyContent = (WebView) findViewById(R.id.wv_content);
        webViewPrivacyContent.setWebViewClient(webViewClient);
        webViewPrivacyContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewPrivacyContent.loadUrl(ApiUrl.Html_Privacy);
    }


    @Override
    public void finish() {
        super.finish();
    }

    protected void onDestroy() {
        // The WebView is taken out of its parent first because it must be detached from the view
        // hierarchy before destroy; the blank page then replaces the loaded content.
        if (this.webViewPrivacyContent != null) {
            ViewParent viewParent = this.webViewPrivacyContent.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(webViewPrivacyContent);
            }
            this.webViewPrivacyContent.stopLoading();
            //清除前一界面的历史记录
            this.webViewPrivacyContent.clearHistory();
            this.webViewPrivacyContent.clearCache(true);
            this.webViewPrivacyContent.loadUrl("about:blank");
            this.webViewPrivacyContent.removeAllViews();
            this.webViewPrivacyContent.destroy();
        }
        super.onDestroy();
    }
}
