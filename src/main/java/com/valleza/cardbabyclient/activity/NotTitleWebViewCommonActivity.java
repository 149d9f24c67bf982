/*
 * Shows a web page full-screen in a WebView, set up entirely from the launching Intent: the
 * hideIndexLogo flag, an optional title and the webUrl to open. initView reads those extras and,
 * when a URL is present, shows a loading indicator and calls loadUrl. The WebViewClient that
 * loadUrl installs hides that indicator when the page finishes. The WebView is destroyed with the
 * activity.
 */
package com.valleza.cardbabyclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 无标题的通用web展示页面
 */
@ContentView(R.layout.layout_activity_not_title_common_web)
public class NotTitleWebViewCommonActivity extends BaseActivity {
    @ViewInject(R.id.id_web)
    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The index button is hidden unless the caller passes false, because a missing extra
        // defaults to true.
        boolean isHideIndexLogo = intent.getBooleanExtra("hideIndexLogo", true);
        if (isHideIndexLogo) {
            hideIndexButton();
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
            // Caps the title at two thirds of the screen width; the multiply happens before the
            // integer divide, so a 1080 px screen gives 2160 / 3 = 720 px.
            setTitleMaxWidth(ScreenUtils.getScreenWidth(context)*2 / 3);
        }
        String webUrl = intent.getStringExtra("webUrl");
        if (!TextUtils.isEmpty(webUrl)) {
            // Nothing in this class dismisses this indicator except onPageFinished in the client
            // set by loadUrl.
            showLoadingWithMessage(false, "载入中...");
            loadUrl(webUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the base teardown; the view must not be used after this call.
        webView.destroy();
    }

    //载入网页URL
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持http和https的加载
        webView.loadUrl(!url.startsWith("http") ? "http://" + url : url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of going on to the
                // page.
                handler.cancel();
            }
        });
    }


}
