/*
 * Collects the booking form's fields, shows a wait dialog and posts them to the help-appoint
 * endpoint, together with the identifiers stored in the order model. The name, card number, phone
 * and message are trimmed of surrounding spaces. The menstrual date and hospital come from
 * accompanyModel, and the treatment date comes from the activity's startTime.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

/**
 * "Commit" of the booking form: books the next visit of this order for the patient with the form's
 * values. AppointmentFinishCallback returns RESULT_OK and leaves the screen on success.
 */
public final class AppointNextClickListener implements View.OnClickListener {
    public final AppointmentActivity activity;

    public AppointNextClickListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a name made only of spaces is sent as an empty string. No field is
        // checked here before the request goes out.
        String patientName = activity.patientNameInput.getText().toString().trim();
        String patientMobile = activity.contactNumInput.getText().toString().trim();
        // 上午 0，下午 1
        int timeType = activity.timeTypeGroup.getCheckedRadioButtonId() == R.id.rbMorning ? 0 : 1;

        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // The period comes from the radio group: morning gives 0, and anything else gives 1,
        // including no selection at all (id -1). The body is the JSON string of the listed pairs.
        ApiClient.request("https://api.example/web/doctor/accompany/appoint/helpAppoint.do",
                new AppointmentFinishCallback(activity),
                new RequestJson(new Param[]{new Param("id", activity.accompanyModel.id),
                        new Param("order_id", activity.accompanyModel.orderId),
                        new Param("patient_name", patientName),
                        new Param("patient_id_card", activity.patientIdCardInput.getText().toString().trim()),
                        new Param("patient_mobile", patientMobile),
                        new Param("last_menstrual_date", activity.accompanyModel.lastMenstrualDate),
                        new Param("hospital_id", activity.accompanyModel.hospitalId),
                        new Param("treat_date", activity.startTime),
                        new Param("treat_time_type", timeType),
                        new Param("message", activity.messageInput.getText().toString().trim())}).toString(), true);
    }
}
