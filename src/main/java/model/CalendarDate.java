/*
 * Real days are built with the three-argument constructor, padding cells with the boolean one. A
 * padding cell keeps year, month and day at 0 and status at -1.
 */
package model;

/**
 * One cell of the month grid in CalendarView. status is the booking state of the day from the
 * hospital schedule: 0 morning only, 1 afternoon only, 2 both, any other value not bookable.
 */
public class CalendarDate {
    public int year;
    // 1-based month (1–12)
    public int month;
    public int day;
    // Days the schedule does not list are not bookable
    public int status = -1;
    // A blank cell before the 1st of the month
    public boolean empty;
    // A trailing cell of the following month (grey, not clickable)
    public boolean nextMonth;

    public CalendarDate(boolean empty) {
        this.empty = empty;
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
