/*
 * Builds the last-menstruation picker from scratch on each tap: a new dialog from the date-picker
 * layout, with a month header, a calendar and previous/next arrows. The calendar starts at the
 * model's stored date. All chosen state lives in the model and the form label, so nothing carries
 * over from one dialog to the next.
 */
package accompany;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.CalendarDialog;
import model.CalendarDate;
import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;
import util.DateUtils;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

/**
 * Opens a month calendar for the last menstruation date of the booking form. Tapping a day writes
 * it into the model and the label at once; OK only closes the dialog.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final AppointmentActivity activity;

    public DatePickerClickListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择上次月经时间
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_date_picker, null, false);
        final CalendarDialog dialog = new CalendarDialog(activity, contentView);

        final TextView monthText = (TextView) contentView.findViewById(R.id.tvCurMonth);
        // The header shows only the year and month, in yyyy-MM form.
        monthText.setText(DateUtils.format(activity.accompanyModel.lastMenstrualDate, "yyyy-MM"));

        ((TextView) contentView.findViewById(R.id.tvComplete))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing keeps the day last tapped, because tapping a day already wrote
                        // it to the model.
                        dialog.cancel();
                    }
                });

        final CalendarView calendarView = (CalendarView) contentView.findViewById(R.id.calenderView);
        calendarView.setTime(activity.accompanyModel.lastMenstrualDate);
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarDate calendarDate) {
                // The time is read back from the calendar rather than from calendarDate, so the
                // model holds the same long the calendar reports.
                activity.accompanyModel.lastMenstrualDate = calendarView.getTime();
                activity.lastMenstruationView.setText(DateUtils.format(activity.accompanyModel.lastMenstrualDate, "yyyy-MM-dd"));
            }
        });

        contentView.findViewById(R.id.ivLastMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moveToPrevMonth returns the time the calendar moved to, and the header follows
                // it. The model changes only when a day is tapped.
                long time = calendarView.moveToPrevMonth();
                monthText.setText(DateUtils.format(time, "yyyy-MM"));
            }
        });

        contentView.findViewById(R.id.ivNextMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = calendarView.moveToNextMonth();
                monthText.setText(DateUtils.format(time, "yyyy-MM"));
            }
        });

        // The dialog is shown only after every listener is wired.
        dialog.show();
    }
}
