/*
 * Keeps back handling of the settings screen in one place. Whatever onBackPressed does on leaving
 * also applies to this button.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

/**
 * Sends the click through onBackPressed, so it takes the same path as the system back key.
 */
public final class InquirySettingBackClickListener implements View.OnClickListener {

    public final InquirySettingActivity activity;

    public InquirySettingBackClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
