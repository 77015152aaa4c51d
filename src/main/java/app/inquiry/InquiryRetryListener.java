/*
 * Dialog button handler that cancels the dialog before calling saveSettings on the activity passed
 * to its constructor; the index of the pressed button is not read.
 */
package app.inquiry;

import android.content.DialogInterface;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

public final class InquiryRetryListener implements DialogInterface.OnClickListener {

    public final InquirySettingActivity activity;

    public InquiryRetryListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        activity.saveSettings();
    }
}
