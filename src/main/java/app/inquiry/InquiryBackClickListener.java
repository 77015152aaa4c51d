/*
 * Forwards a click on the inquiry list screen's back control to the activity's normal back
 * handling.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

public final class InquiryBackClickListener implements View.OnClickListener {

    public InquiryBackClickListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public final InquiryActivity activity;
}
