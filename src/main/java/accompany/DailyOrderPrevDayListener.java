/*
 * Moves the daily order list one day back: it moves the activity's start time back, updates the
 * date label and reloads that day's orders.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;
import util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class DailyOrderPrevDayListener implements View.OnClickListener {
    public final DailyOrderActivity activity;

    public DailyOrderPrevDayListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 前一天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(activity.startTime));
        // add borrows across month and year ends, so January 1 becomes December 31 of the previous
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        activity.startTime = calendar.getTimeInMillis();

        activity.datePickerView.setText(DateUtils.format(activity.startTime,
                "yyyy-MM-dd"));

        activity.loadOrders(activity.startTime, true, false);
    }
}
