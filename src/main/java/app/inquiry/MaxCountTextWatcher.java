/*
 * Parses the typed daily maximum into currentMaxCount, caps it at 1000 and moves dailySeekBar to
 * match.
 */
package app.inquiry;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

//输入询单的最大数量
public final class MaxCountTextWatcher implements TextWatcher {

    public final InquirySettingActivity activity;

    public MaxCountTextWatcher(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty text counts as 0, and the seek bar is still moved to 0 below.
        if (AppUtils.isEmpty(editable.toString())) activity.currentMaxCount = 0;
        else {
            int count;
            try {
                count = Integer.parseInt(editable.toString());
            } catch (NumberFormatException e) {
                // 只能输入数字：超出 int 范围的数也超过上限
                count = Integer.MAX_VALUE;
            }
            activity.currentMaxCount = count;
            // Example: typing 1500 stores 1000 and rewrites the field as "1000". The return skips
            // setProgress on this pass. With this watcher on maxInquiryInput, the rewrite fires
            // afterTextChanged again with 1000, which is within range and sets the bar.
            if (count > 1000) {
                activity.currentMaxCount = 1000;
                activity.maxInquiryInput.setText("1000");
                return;
            }
        }
        activity.dailySeekBar.setProgress(activity.currentMaxCount);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
