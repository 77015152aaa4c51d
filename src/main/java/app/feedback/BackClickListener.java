/*
 * Forwards a tap on the back control to onBackPressed of the ImageActivity it was built with, so
 * it acts like the system back key.
 */
package app.feedback;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.feedback.ImageActivity;

/**
 * 返回按钮点击
 */
public final class BackClickListener implements View.OnClickListener {

    public final ImageActivity activity;

    public BackClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
