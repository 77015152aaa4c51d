/*
 * Click handler tied to one calendar day cell. On a tap it copies that day into the owning
 * calendar view's selected and displayed date fields, refreshes the day adapter, and then reports
 * the day to the date listener if one is set.
 */
package com.calrolio.zhitaixin.doctor.widget;

import model.CalendarDate;

import android.view.View;

public final class DayTapListener implements View.OnClickListener {
    public final CalendarView.DayAdapter adapter;
    public final CalendarDate day;

    public DayTapListener(CalendarView.DayAdapter adapter, CalendarDate day) {
        this.adapter = adapter;
        this.day = day;
    }

    // Selects the tapped day, shows its month and notifies the listener
    @Override
    public final void onClick(View v) {
        CalendarView calendarView = adapter.calendarView;
        calendarView.selectedYear = day.year;
        calendarView.selectedMonth = day.month;
        calendarView.selectedDay = day.day;
        // The viewed year and month follow the selection, so tapping a day outside the current
        // month also switches the displayed month.
        calendarView.viewYear = day.year;
        calendarView.viewMonth = day.month;
        calendarView.dayAdapter.refresh();
        CalendarView.OnDateSelectedListener listener = adapter.calendarView.dateSelectedListener;
        // The listener is optional; when none is registered, only the calendar state changes.
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }
}
