/*
 * A tap calls finish() on the web view activity, which ends it directly instead of going through
 * onBackPressed.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;

/** 标题栏返回按钮 */
public final class LeftClickListener implements View.OnClickListener {

    public LeftClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public final WebViewActivity activity;
}
