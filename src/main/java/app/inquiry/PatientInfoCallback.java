/*
 * Fills a patient-information view from the server's patient info reply. Each field whose value is
 * zero or empty shows "-" in place of the value. Dates are formatted as yyyy-MM-dd. The phone
 * number is styled as a link that calls the user. Server errors and parse failures show a toast,
 * and the loading dialog is dismissed on every path.
 */
package app.inquiry;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import util.DateUtils;

public final class PatientInfoCallback extends MainThreadHandler {

    public final InquiryChatActivity activity;
    /**
     * Root view in which every patient TextView is looked up, kept apart from the activity's own
     * layout.
     */
    public final View view;

    public PatientInfoCallback(InquiryChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject root = new LenientJsonObject(data);
            if (root.optBoolean("success")) {
                JSONObject patientInfo = root.optJSONObject("data");
                if (patientInfo != null) {
                    TextView tvPhone = view.findViewById(R.id.tvPhone);

                    // An age of 0 or a missing age shows "-"; otherwise the raw string value is
                    // shown.
                    if (patientInfo.optInt("age") == 0) {
                        ((TextView) view.findViewById(R.id.tvAge)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvAge)).setText(patientInfo.optString("age"));
                    }

                    // Without a number the text uses the title colour and drops its icon; with one
                    // it uses the main colour, gets a phone icon and becomes clickable.
                    if (AppUtils.isEmpty(patientInfo.optString("user_phone"))) {
                        tvPhone.setText("-");
                        tvPhone.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
                        tvPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        tvPhone.setText(patientInfo.optString("user_phone"));
                        tvPhone.setTextColor(activity.getResources().getColor(R.color.main));
                        tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_lite_phone, 0, 0, 0);
                        // The click places the call through the activity's callUser, not with the
                        // number shown in this view.
                        tvPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InquiryChatActivity.callUser(activity);
                            }
                        });
                    }

                    // An empty pregnancy_check_hp shows "-"; otherwise its text is shown as it
                    // stands.
                    if (AppUtils.isEmpty(patientInfo.optString("pregnancy_check_hp"))) {
                        ((TextView) view.findViewById(R.id.tvInspectionUnit)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvInspectionUnit)).setText(patientInfo.optString("pregnancy_check_hp"));
                    }

                    // A zero or missing last_menstrual_date means no date is set; otherwise
                    // DateUtils formats the long value.
                    if (patientInfo.optLong("last_menstrual_date") == 0) {
                        ((TextView) view.findViewById(R.id.tvLatestMenstruation)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvLatestMenstruation)).setText(DateUtils.formatDate(patientInfo.optLong("last_menstrual_date"), "yyyy-MM-dd"));
                    }

                    // A child_count of 0 shows "-", so a patient with no children looks the same
                    // as one with an unknown count.
                    if (patientInfo.optInt("child_count") == 0) {
                        ((TextView) view.findViewById(R.id.tvChildCount)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvChildCount)).setText(patientInfo.optString("child_count"));
                    }

                    // The expected birth date follows the same zero-means-unset rule as the
                    // menstrual date.
                    if (patientInfo.optLong("expected_birth_date") == 0) {
                        ((TextView) view.findViewById(R.id.tvDueDate)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvDueDate)).setText(DateUtils.formatDate(patientInfo.optLong("expected_birth_date"), "yyyy-MM-dd"));
                    }

                    // A non-empty pregnancy_week gets the "天" suffix, so "84" shows as "84天".
                    if (AppUtils.isEmpty(patientInfo.optString("pregnancy_week"))) {
                        ((TextView) view.findViewById(R.id.tvPregnantWeek)).setText("-");
                    } else {
                        ((TextView) view.findViewById(R.id.tvPregnantWeek)).setText(patientInfo.optString("pregnancy_week") + "天");
                    }

                    // Only a has_yqbfz value of exactly "无" shows "无"; any other value, including
                    // a missing one, shows mthbz_complete.
                    if (patientInfo.optString("has_yqbfz").equals("无")) {
                        ((TextView) view.findViewById(R.id.tvComplication)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.tvComplication)).setText(patientInfo.optString("mthbz_complete"));
                    }
                }
            } else {
                // A failed reply shows the server's msg when present and falls back to the
                // time-out string.
                if (!TextUtils.isEmpty(root.optString("msg"))) {
                    DialogHelper.showToastMessage(root.optString("msg"), activity);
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
    public final void onFailure(String data, Throwable throwable) {
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
