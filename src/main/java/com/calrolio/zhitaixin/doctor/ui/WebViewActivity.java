/*
 * Screen that shows either inline HTML or a URL in a CustomWebView under a TitleBar, with an
 * optional confirm button. Callers pass the title, content and button text as intent extras.
 * startAgreement opens it for a result with request code 111, so the result returns to
 * LoginActivity. When intent_web_data is empty, the intent_web_url extra is loaded instead.
 */
package com.calrolio.zhitaixin.doctor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.listeners.LeftClickListener;
import app.chat.listeners.UrlOpenWebViewClient;
import app.chat.listeners.WebViewCloseListener;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.widget.CustomWebView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

/** WebView页面 */
public class WebViewActivity extends BaseActivity {

    public TextView confirmButton;
    public TitleBar titleBar;
    public CustomWebView webView;

    /**
     * 加载HTML数据
     */
    public static void startWebView(Context context, String title, String htmlData) {
        // No button extra is set, so the confirm button stays hidden for plain HTML pages.
        Intent intent = new Intent();
        intent.putExtra("intent_web_title", title);
        intent.putExtra("intent_web_data", htmlData);

        BaseActivity.launch(context, intent, WebViewActivity.class, true);
    }

    /**
     * 加载医生入驻协议HTML数据
     */
    public static void startAgreement(LoginActivity context, String htmlData) {
        // The button text extra is what makes the confirm button visible for the agreement.
        Intent intent = new Intent();
        intent.putExtra("intent_web_title", "医生入驻协议");
        intent.putExtra("intent_web_data", htmlData);//HTML数据
        intent.putExtra("intent_web_button", "知晓并同意以上协议内容");
        launchForResult(context, intent, WebViewActivity.class, 111);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        //返回按钮
        titleBar.setLeftClickListener(new LeftClickListener(this));
        titleBar.setTitleText(getIntent().getStringExtra("intent_web_title"));//页面标题

        webView = (CustomWebView) this.findViewById(R.id.webView);
        String html = getIntent().getStringExtra("intent_web_data");
        // Inline HTML takes priority; the URL extra is used only when the HTML extra is null or
        // empty.
        if (!TextUtils.isEmpty(html)) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadData(html, "text/html; charset=UTF-8", "base64-8");

        } else {
            webView.loadUrl(getIntent().getStringExtra("intent_web_url"));
            // The custom WebViewClient is set only for URL pages; inline HTML uses the default
            // client.
            webView.setWebViewClient(new UrlOpenWebViewClient());
        }

        // JavaScript and 70 percent text zoom apply in both branches, and are set after loading
        // has already been requested.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(70);

        //确认按钮
        confirmButton = (TextView) this.findViewById(R.id.tvConfirm);
        String buttonText = getIntent().getStringExtra("intent_web_button");
        // The button shows only when intent_web_button is non-empty; the click listener is
        // attached either way.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new WebViewCloseListener(this));
    }
}
