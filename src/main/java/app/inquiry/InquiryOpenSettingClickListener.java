/*
 * Opens the inquiry settings screen from the inquiry list screen when its settings control is
 * clicked.
 */
package app.inquiry;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

public final class InquiryOpenSettingClickListener implements View.OnClickListener {

    public InquiryOpenSettingClickListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity.start(activity, InquirySettingActivity.class);
    }

    public final InquiryActivity activity;
}
