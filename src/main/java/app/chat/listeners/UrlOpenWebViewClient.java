package app.chat.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that loads each requested URL in the same WebView and returns true to mark the
 * navigation as handled.
 */
public final class UrlOpenWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
