package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;

public final class WebViewCloseListener implements View.OnClickListener {

    public WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // -1 is Activity.RESULT_OK, so the caller sees success once this finishes.
        activity.setResult(-1);
        activity.finish();
    }

    public final WebViewActivity activity;
}
