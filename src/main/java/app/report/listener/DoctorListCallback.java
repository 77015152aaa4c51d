/*
 * Parses the doctor-list reply for ReportDetailActivity into doctors and preselects the doctor
 * whose id matches momModel.doctorId. showLoading separates a silent background fetch from one the
 * user started. Only a user-started fetch opens the picker, shows error toasts and closes the
 * loading dialog. When the screen is finishing, nothing is changed.
 */
package app.report.listener;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import model.DoctorItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the doctor list of the report screen. The doctor who interpreted the report is preselected.
 * With showLoading the picker opens once the list is in, and errors are shown.
 */
public final class DoctorListCallback extends MainThreadHandler {
    public final ReportDetailActivity activity;
    public final boolean showLoading;

    public DoctorListCallback(ReportDetailActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onFailure(String content, Throwable error) {
        // Without showLoading, a failed fetch is silent and doctors keeps its earlier entries.
        if (showLoading) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onSuccess(String content) {
        ReportDetailActivity activity = this.activity;
        try {
            // The check sits inside try, so finally still closes the loading dialog when the
            // screen is finishing.
            if (activity.isFinishing()) {
                return;
            }
            JSONObject response = new LenientJsonObject(content);
            if (response.optBoolean("success")) {
                JSONArray data = response.optJSONArray("data");
                // A missing data array leaves the old list in place. The list is cleared only once
                // an array is present.
                if (data != null) {
                    activity.doctors.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        DoctorItem doctor = new DoctorItem();
                        // A missing doctor_id reads as 0 and a missing user_name as an empty
                        // string.
                        doctor.doctorId = item.optInt("doctor_id");
                        doctor.userName = item.optString("user_name");
                        // Example: momModel.doctorId 7 and entries with ids 3 and 7 give
                        // doctorIndex 1 and show the second name. With no match, doctorIndex and
                        // doctorText keep their earlier values. With repeated ids, the last match
                        // wins.
                        if (activity.momModel.doctorId == doctor.doctorId) {
                            activity.doctorIndex = i;
                            activity.doctorText.setText(doctor.userName);
                        }
                        activity.doctors.add(doctor);
                    }
                }
                // The picker opens even when data was missing, over whatever list was already
                // held.
                if (showLoading) {
                    ReportDetailActivity.showDoctorPicker(activity);
                }
            } else if (showLoading) {
                if (!TextUtils.isEmpty(response.optString("msg"))) {
                    DialogHelper.showToastMessage(response.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            // Parse errors are reported only for a user-started fetch, like the other error paths.
            if (showLoading) {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } finally {
            if (showLoading) {
                DialogHelper.dismissLoading();
            }
        }
    }
}
