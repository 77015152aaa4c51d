/*
 * Confirm button of the picture-inquiry settings screen. All submit logic stays in the activity's
 * static submitPrice, and this class only forwards the click.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PicInquirySettingActivity;

//提交图文询单的设置
public final class PicInquiryConfirmClickListener implements View.OnClickListener {

    public final PicInquirySettingActivity activity;

    public PicInquiryConfirmClickListener(PicInquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PicInquirySettingActivity.submitPrice(activity, true);
    }
}
