package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The H5 page view of the web screens.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
