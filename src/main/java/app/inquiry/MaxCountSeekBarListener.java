/*
 * Copies seek-bar drags into maxInquiryInput as text, which pairs it with MaxCountTextWatcher.
 */
package app.inquiry;

import android.widget.SeekBar;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

//拖动条修改询单数量的监听
public final class MaxCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final InquirySettingActivity activity;

    public MaxCountSeekBarListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are copied. Calls to setProgress from code, such as from
        // MaxCountTextWatcher, arrive with fromUser false, so the two listeners do not feed each
        // other in a loop.
        if (fromUser) {
            this.activity.maxInquiryInput.setText("" + progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
