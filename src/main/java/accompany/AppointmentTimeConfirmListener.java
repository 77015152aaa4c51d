/*
 * Limits the morning and afternoon choice to what the selected day offers. It then stores the
 * selected day as the start time, shows it and closes the calendar dialog.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;
import util.DateUtils;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

public final class AppointmentTimeConfirmListener implements View.OnClickListener {
    public final AppointmentActivity activity;
    public final CalendarView calendarView;

    public AppointmentTimeConfirmListener(AppointmentActivity activity, CalendarView calendarView) {
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        // 弹窗内确认按钮
        // 按所选日期的状态显示上午/下午选项：0 仅上午，1 仅下午，2 全部
        switch (calendarView.getCurDateModel().status) {
            // A status outside 0 to 2 matches no case, so the radio buttons keep their previous
            // check and visibility.
            case 0:
                // A visible option is checked together with hiding the other, so the group never
                // holds a hidden selection; status 1, for example, checks afternoon and hides
                // morning.
                activity.timeTypeGroup.check(R.id.rbMorning);
                activity.morningRadio.setVisibility(View.VISIBLE);
                activity.afternoonRadio.setVisibility(View.GONE);
                break;
            case 1:
                activity.timeTypeGroup.check(R.id.rbAfternoon);
                activity.morningRadio.setVisibility(View.GONE);
                activity.afternoonRadio.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.timeTypeGroup.check(R.id.rbMorning);
                activity.morningRadio.setVisibility(View.VISIBLE);
                activity.afternoonRadio.setVisibility(View.VISIBLE);
                break;
        }

        // The start time in milliseconds is taken from the calendar view's current time.
        activity.startTime = calendarView.getTime();
        activity.accompanyDateView.setText(DateUtils.format(activity.startTime,
                "yyyy-MM-dd"));

        activity.calendarDialog.cancel();
    }
}
