/*
 * Reacts to the picture-inquiry switch. Turning it on shows the price editor filled with the
 * current price. Turning it off hides the editor and submits the disabled state at once.
 */
package app.inquiry;

import android.view.View;
import android.widget.CompoundButton;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PicInquirySettingActivity;

//图文询单的监听
public final class PicInquiryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final PicInquirySettingActivity activity;

    public PicInquiryCheckedListener(PicInquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.confirmText.setVisibility(View.VISIBLE);
            activity.priceLayout.setVisibility(View.VISIBLE);
            // String concatenation turns picPrice into editable text. For example, a price of 9.9
            // becomes "9.9".
            activity.priceInput.setText("" + activity.picPrice);
        } else {
            activity.confirmText.setVisibility(View.GONE);
            activity.priceLayout.setVisibility(View.GONE);
            // Passing false makes SavePicSettingCallback keep the screen open after a successful
            // save instead of returning a result.
            PicInquirySettingActivity.submitPrice(activity, false);
        }
    }
}
