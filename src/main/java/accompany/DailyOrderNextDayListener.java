/*
 * Moves the daily order list one day forward: it advances the activity's start time, updates the
 * date label and reloads that day's orders.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;
import util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class DailyOrderNextDayListener implements View.OnClickListener {
    public final DailyOrderActivity activity;

    public DailyOrderNextDayListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 后一天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(activity.startTime));
        // add carries across month and year ends, so the last day of December becomes January 1 of
        // the next year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        activity.startTime = calendar.getTimeInMillis();

        activity.datePickerView.setText(DateUtils.format(activity.startTime,
                "yyyy-MM-dd"));

        activity.loadOrders(activity.startTime, true, false);
    }
}
