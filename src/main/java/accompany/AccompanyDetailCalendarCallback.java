/*
 * Handles the server reply for one month's schedule on the detail screen. It turns the "data"
 * array into calendar dates for the month of time and hands them to the activity's date picker. On
 * errors it shows the reply's "msg", or a time-out toast when that is empty. The loading dialog is
 * dismissed on every path that gets past the finishing check.
 */
package accompany;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.ResultHandler;
import model.CalendarDate;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccompanyDetailCalendarCallback extends ResultHandler {
    public final AccompanyDetailActivity activity;
    /**
     * Milliseconds inside the requested month; only its year and month are read.
     */
    public final long time;
    /**
     * Passed through unchanged to showDatePicker.
     */
    public final boolean refresh;

    public AccompanyDetailCalendarCallback(AccompanyDetailActivity activity, long time,
                                           boolean refresh) {
        this.activity = activity;
        this.time = time;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String content) {
        // Skips all UI work when the screen is already closing, which also leaves the loading
        // dialog untouched.
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject result = new LenientJsonObject(content);
            if (result.optBoolean("success")) {
                JSONArray dataArray = result.optJSONArray("data");
                if (dataArray != null) {
                    ArrayList<CalendarDate> dateList = new ArrayList<>();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    // Calendar.MONTH is zero-based, so one is added to match the one-based "month"
                    // field; March gives 3.
                    int curMonth = calendar.get(Calendar.MONTH) + 1;
                    // Days are numbered by position, not read from the reply. The first entry for
                    // this month becomes day 1 and the next becomes day 2. Entries for other
                    // months are skipped without advancing the count.
                    int curDay = 1;
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject dataJson = dataArray.optJSONObject(i);
                        if (dataJson.optInt("month") != curMonth) {
                            continue;
                        }
                        CalendarDate calendarDate = new CalendarDate(calendar.get(Calendar.YEAR),
                                curMonth, curDay);
                        calendarDate.status = dataJson.optInt("status");
                        ++curDay;

                        dateList.add(calendarDate);
                    }

                    AccompanyDetailActivity.showDatePicker(activity, dateList, time, refresh);
                }
            } else {
                // A reply with success false but no message falls back to the generic time-out
                // text.
                if (!TextUtils.isEmpty(result.optString("msg"))) {
                    DialogHelper.showToastMessage(result.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String content, Throwable throwable) {
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
