/*
 * Asks the detail screen to load the schedule for the month after the one the calendar view
 * currently shows.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import java.util.Calendar;

public final class AccompanyDetailNextMonthListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;
    public final CalendarView calendarView;

    public AccompanyDetailNextMonthListener(AccompanyDetailActivity activity,
                                            CalendarView calendarView) {
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendarView.getViewMonthTime());
        // Calendar is lenient by default, so month 12 rolls into January of the next year; a day
        // past the end of the target month rolls further forward.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        // True is passed as the refresh argument of loadSchedule.
        AccompanyDetailActivity.loadSchedule(activity, calendar.getTimeInMillis(), true);
    }
}
