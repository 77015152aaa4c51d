/*
 * Opens a TimePickerDialog for the inquiry service time, prefilled with start and end taken from
 * timeText.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import app.dialog.TimePickerDialog;

//点击服务时间的监听
public final class ServiceTimeClickListener implements View.OnClickListener {

    public final InquirySettingActivity activity;

    public ServiceTimeClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String startTime;
        String endTime;
        if (!AppUtils.isEmpty(activity.timeText.getText().toString())) {
            // Example: "08:00~18:00" gives start "08:00" and end "18:00". Empty timeText gives the
            // picker two empty strings.
            startTime = activity.timeText.getText().toString().split("~")[0];
            endTime = activity.timeText.getText().toString().split("~")[1];
        } else {
            startTime = "";
            endTime = "";
        }
        new TimePickerDialog(activity, new InquiryTimeCallback(this), activity.inquiryTimeText.getText().toString(), startTime, endTime).show();
    }
}
