package com.calrolio.zhitaixin.doctor.widget;

import model.CalendarDate;

import android.view.View;

public final class DayClickListener implements View.OnClickListener {
    public final CalendarView.DayAdapter holder;
    public final CalendarDate day;

    public DayClickListener(CalendarView.DayAdapter holder, CalendarDate day) {
        this.holder = holder;
        this.day = day;
    }

    // Selects the tapped day, shows its month and notifies the listener
    @Override
    public final void onClick(View v) {
        CalendarView.DayAdapter holder = this.holder;
        CalendarView calendarView = holder.calendarView;
        // Display follows selection, so tapping a day outside the shown month switches to that
        // month.
        calendarView.selectedYear = day.year;
        calendarView.selectedMonth = day.month;
        calendarView.selectedDay = day.day;
        calendarView.viewYear = day.year;
        calendarView.viewMonth = day.month;
        // State is updated and the grid refreshed before the optional listener runs.
        calendarView.dayAdapter.refresh();
        CalendarView.OnDateSelectedListener listener = holder.calendarView.dateSelectedListener;
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }
}
