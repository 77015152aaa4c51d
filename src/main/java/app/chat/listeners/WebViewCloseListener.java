package app.chat.listeners;

import android.app.Activity;
import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;

/**
 * Click handler that closes the WebViewActivity with RESULT_OK.
 */
public final class WebViewCloseListener implements View.OnClickListener {

    public WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The caller sees success once this finishes.
        activity.setResult(Activity.RESULT_OK);
        // setResult is called before finish so the result is set by the time the activity
        // finishes.
        activity.finish();
    }

    public final WebViewActivity activity;
}
