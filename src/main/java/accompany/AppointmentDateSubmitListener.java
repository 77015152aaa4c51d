/*
 * Reads the calendar's selected time and the period radio group of the change-date dialog, then
 * posts them with the detail's id. The callback receives the same time and period, so it can apply
 * what was sent without reading the dialog again.
 */
package accompany;

import android.view.View;
import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

/**
 * "Complete" of the change-date dialog: sends the selected day and period (0 morning, 1
 * afternoon) for this order. AccompanyScheduleCallback applies them and closes the dialog on
 * success.
 */
public final class AppointmentDateSubmitListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;
    /**
     * These are views of the dialog, held so that the click reads their state at tap time rather
     * than when the dialog was built.
     */
    public final CalendarView calendarView;
    public final RadioGroup timeTypeGroup;

    public AppointmentDateSubmitListener(AccompanyDetailActivity activity, CalendarView calendarView,
                                         RadioGroup timeTypeGroup) {
        this.activity = activity;
        this.calendarView = calendarView;
        this.timeTypeGroup = timeTypeGroup;
    }

    @Override
    public void onClick(View v) {
        // 修改就诊日期
        long time = calendarView.getTime();
        // No checked button (id -1) also counts as afternoon.
        int period = timeTypeGroup.getCheckedRadioButtonId() == R.id.rbMorning ? 0 : 1;
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // The time goes into the body as the raw long the calendar returned.
        ApiClient.request("https://api.example/platform-web/doctor/accompany/appoint/modifyTreatDate.do",
                new AccompanyScheduleCallback(activity, time, period),
                new RequestJson(new Param[]{new Param("id", activity.detail.id),
                        new Param("treat_date", time),
                        new Param("treat_time_type", period)}).toString(), true);
    }
}
