/*
 * Asks the appointment screen to load the schedule for the month before the one the calendar view
 * shows.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import java.util.Calendar;

public final class AppointmentPrevMonthListener implements View.OnClickListener {
    public final AppointmentActivity activity;
    public final CalendarView calendarView;

    public AppointmentPrevMonthListener(AppointmentActivity activity, CalendarView calendarView) {
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendarView.getViewMonthTime());
        // Lenient Calendar rolls month -1 back to December of the previous year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        // True is passed as the refresh argument of loadSchedule.
        AppointmentActivity.loadSchedule(activity, calendar.getTimeInMillis(), true);
    }
}
