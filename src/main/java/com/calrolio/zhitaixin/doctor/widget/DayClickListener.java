/*
 * Click handler tied to one calendar day cell. On a tap it copies that day into the owning
 * calendar view's selected and displayed date fields, refreshes the day adapter, and then reports
 * the day to the date listener if one is set.
 */
package com.calrolio.zhitaixin.doctor.widget;

import model.CalendarDate;

import android.view.View;

public final class DayClickListener implements View.OnClickListener {
    public final CalendarView.DayAdapter adapter;
    public final CalendarDate day;

    public DayClickListener(CalendarView.DayAdapter adapter, CalendarDate day) {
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
        // Both the view month and the selection move to the day's month, so tapping a day from
        // another month also changes the shown month.
        calendarView.viewYear = day.year;
        calendarView.viewMonth = day.month;
        calendarView.dayAdapter.refresh();
        CalendarView.OnDateSelectedListener listener = adapter.calendarView.dateSelectedListener;
        // The listener is optional; without one, the tap only updates the calendar.
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }
}
