/*
 * Forwards a click on the picture-inquiry settings back control to the activity's back-press
 * handling.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PicInquirySettingActivity;

public final class PicInquirySettingBackClickListener implements View.OnClickListener {

    public PicInquirySettingBackClickListener(PicInquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public final PicInquirySettingActivity activity;
}
