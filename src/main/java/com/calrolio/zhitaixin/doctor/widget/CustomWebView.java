/*
 * A WebView that, below API 23, is built on a context created from a new Configuration object
 * rather than on the caller's context.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * API 23 以下使用新的 Configuration 创建的 Context
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(Build.VERSION.SDK_INT >= 23 ? context : context.createConfigurationContext(new Configuration()), attrs);
    }
}
