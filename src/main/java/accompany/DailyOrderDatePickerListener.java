/*
 * Opens a calendar dialog for picking the day whose orders are listed, starting at the activity's
 * start time. Tapping a day sets the start time, updates the date label and reloads the orders
 * straight away. The arrows only page the calendar month and its header. The complete button just
 * closes the dialog, because a tapped day has already been applied.
 */
package accompany;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.CalendarDialog;
import model.CalendarDate;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;
import util.DateUtils;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

public final class DailyOrderDatePickerListener implements View.OnClickListener {
    public final DailyOrderActivity activity;

    public DailyOrderDatePickerListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择日期
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_date_picker, null, false);
        // A new view and dialog are built on every click; nothing is kept between openings.
        final CalendarDialog dialog = new CalendarDialog(activity, contentView);

        // The header shows only year and month, and it is kept in step by the arrow handlers
        // below.
        final TextView monthText = (TextView) contentView.findViewById(R.id.tvCurMonth);
        monthText.setText(DateUtils.format(activity.startTime,
                "yyyy-MM"));

        // OK 按钮
        ((TextView) contentView.findViewById(R.id.tvComplete))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        // 日历视图
        final CalendarView calendarView = (CalendarView) contentView.findViewById(R.id.calenderView);
        calendarView.setTime(activity.startTime);
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarDate calendarDate) {
                // The time is read from the view rather than from the callback's date argument.
                activity.startTime = calendarView.getTime();
                activity.datePickerView.setText(DateUtils.format(activity.startTime, "yyyy-MM-dd"));
                // Reloads with the same flags as the previous-day and next-day buttons, true then
                // false.
                activity.loadOrders(activity.startTime, true, false);
            }
        });

        // 前一个月
        contentView.findViewById(R.id.ivLastMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging moves only the view; the start time and order list stay on the chosen day
                // until a date is tapped.
                long time = calendarView.moveToPrevMonth();
                monthText.setText(DateUtils.format(time, "yyyy-MM"));
            }
        });

        // 后一个月
        contentView.findViewById(R.id.ivNextMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = calendarView.moveToNextMonth();
                monthText.setText(DateUtils.format(time, "yyyy-MM"));
            }
        });

        dialog.show();
    }
}
