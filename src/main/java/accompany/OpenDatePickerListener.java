/*
 * Lets a tap on the detail screen's treatment date open the calendar backed by the hospital's
 * schedule.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

/**
 * Tap on the treatment date: loads the hospital's schedule for the month of the order's date and
 * opens the calendar with that date selected (false: the selection moves to it).
 */
public final class OpenDatePickerListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public OpenDatePickerListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order's own treatDate sets both the month to load and the day that starts out
        // selected.
        AccompanyDetailActivity.loadSchedule(activity, activity.detail.treatDate, false);
    }
}
