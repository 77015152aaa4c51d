/*
 * Turns a blood-glucose detail response into BloodRecord objects and shares them with two
 * fragments. Each element of data.records becomes one record with eight readings, each read as a
 * value, a level and an id, plus breakfast, lunch and dinner food text. The activity's records
 * list is refilled in place, then assigned to the statistics and recent-food fragments. Each
 * fragment redraws at once only if its view is ready. A response without success, data or records
 * leaves everything unchanged.
 */
package app.blood;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.ui.blood.BloodDetailActivity;
import java.util.ArrayList;
import model.BloodRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BloodDetailCallback extends MainThreadHandler {
    public final BloodDetailActivity activity;
    public BloodDetailCallback(BloodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, Throwable throwable) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            BloodDetailActivity activity = this.activity;
            JSONObject root = new LenientJsonObject(response);
            if (root.optBoolean("success")) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    JSONArray items = data.optJSONArray("records");
                    if (items != null) {
                        // The list is created once and afterwards only cleared and refilled, so
                        // the reference already handed to both fragments stays the one they draw
                        // from.
                        if (activity.records == null) {
                            activity.records = new ArrayList<>();
                        }
                        // Clearing first means a repeated response replaces the rows instead of
                        // appending duplicates.
                        activity.records.clear();
                        for (int i = 0; i < items.length(); i++) {
                            BloodRecord record = new BloodRecord();
                            JSONObject itemObj = items.optJSONObject(i);
                            // optLong gives 0 when record_time is missing.
                            record.date = itemObj.optLong("record_time");
                            // A missing reading falls back to -1 so it can be told apart from a
                            // real value, while the level and id of a missing slot fall back to 0
                            // through optInt.
                            record.fasting = (float) itemObj.optDouble("empty_value", -1);
                            record.fastingStatus = itemObj.optInt("empty_level");
                            record.fastingId = itemObj.optInt("empty_id");
                            record.afterBreakfast = (float) itemObj.optDouble("breakfast_value", -1);
                            record.afterBreakfastStatus = itemObj.optInt("breakfast_level");
                            record.breakfastId = itemObj.optInt("breakfast_id");
                            record.beforeLunch = (float) itemObj.optDouble("before_lunch_value", -1);
                            record.beforeLunchStatus = itemObj.optInt("before_lunch_level");
                            record.beforeLunchId = itemObj.optInt("before_lunch_id");
                            record.afterLunch = (float) itemObj.optDouble("lunch_value", -1);
                            record.afterLunchStatus = itemObj.optInt("lunch_level");
                            record.lunchId = itemObj.optInt("lunch_id");
                            record.beforeDinner = (float) itemObj.optDouble("before_dinner_value", -1);
                            record.beforeDinnerStatus = itemObj.optInt("before_dinner_level");
                            record.beforeDinnerId = itemObj.optInt("before_dinner_id");
                            record.afterDinner = (float) itemObj.optDouble("dinner_value", -1);
                            record.afterDinnerStatus = itemObj.optInt("dinner_level");
                            record.dinnerId = itemObj.optInt("dinner_id");
                            record.beforeSleep = (float) itemObj.optDouble("before_sleep_value", -1);
                            record.beforeSleepStatus = itemObj.optInt("before_sleep_level");
                            record.beforeSleepId = itemObj.optInt("before_sleep_id");
                            record.beforeDawn = (float) itemObj.optDouble("before_dawn_value", -1);
                            record.beforeDawnStatus = itemObj.optInt("before_dawn_level");
                            record.beforeDawnId = itemObj.optInt("before_dawn_id");
                            // optString yields an empty string when a food key is missing.
                            record.breakfastFood = itemObj.optString("breakfast_food");
                            record.lunchFood = itemObj.optString("lunch_food");
                            record.dinnerFood = itemObj.optString("dinner_food");
                            activity.records.add(record);
                        }
                        BloodStatisticsFragment sf = activity.bloodFragment;
                        // Both fragments share activity.records by reference. A fragment redraws only
                        // when its view already exists; otherwise only the reference is stored.
                        sf.records = activity.records;
                        if (sf.viewCreated) {
                            sf.refreshChart();
                        }
                        RecentFoodFragment rf = activity.recentFoodFragment;
                        rf.dataList = activity.records;
                        if (rf.viewReady) {
                            rf.refreshRecentFood();
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed body is only logged, with no toast and no redraw.
            e.printStackTrace();
        }
    }
}
