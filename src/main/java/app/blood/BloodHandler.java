/*
 * Reads a server-time reply, works out the start of a 14-day window from it, and sends the records
 * request from inside this callback. The window is only requested after the time reply has
 * arrived.
 */
package app.blood;

import app.http.LenientJsonObject;
import app.http.ResultHandler;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodDetailActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the server time from getServerTime.do ("data", in milliseconds) and asks for the blood
 * records of the last 14 days up to it: from the start of the day 13 days before, to that time.
 * Runs on the OkHttp thread.
 */
public final class BloodHandler extends ResultHandler {

    public final BloodDetailActivity activity;

    public BloodHandler(BloodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new LenientJsonObject(response);
            // optLong yields 0 when "data" is missing or not numeric, and the window is then
            // computed back from the epoch.
            long serverTime = root.optLong("data");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(serverTime);
            // Calendar.getInstance uses the device's default time zone and locale. Example: a
            // server time on day D at 10:30 moves to day D−13 at 10:30, and the four set calls
            // below truncate it to D−13 at 00:00:00.000.
            calendar.add(Calendar.DAY_OF_MONTH, -13);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Both bounds are sent as decimal millisecond strings. The end is the unmodified
            // server time, not the end of that day.
            BloodDetailActivity.requestRecords(activity, String.valueOf(calendar.getTimeInMillis()),
                    String.valueOf(serverTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
