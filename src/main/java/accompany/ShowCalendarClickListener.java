/*
 * Lets a tap on the booking form's accompany date open the calendar backed by the hospital's
 * schedule.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;

/**
 * Tap on the accompany date: loads the hospital's schedule for the month of startTime and opens
 * the calendar with that day selected (false: the selection moves to it).
 */
public final class ShowCalendarClickListener implements View.OnClickListener {
    public final AppointmentActivity activity;

    public ShowCalendarClickListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startTime serves as both the month to fetch and the day first selected, so the calendar
        // opens on whatever day startTime holds now.
        AppointmentActivity.loadSchedule(activity, activity.startTime, false);
    }
}
