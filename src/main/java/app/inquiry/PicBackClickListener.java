/*
 * Sends a click on the picture screen's back control to the activity's usual back-press handling.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PicActivity;

public final class PicBackClickListener implements View.OnClickListener {

    public PicBackClickListener(PicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public final PicActivity activity;
}
