/*
 * Shows the patient information dialog for the current chat. The dialog and its data request are
 * built on the first call only, and later calls reuse the same dialog.
 */
package app.inquiry;

import android.view.LayoutInflater;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;

public final class PatientInfoRequestListener implements ChatFragment.CompletionListener {

    public PatientInfoRequestListener(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // activity.dialog doubles as the "already loaded" marker. Once it is set, no further info
        // request is sent for this activity.
        if (activity.dialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_inquiry_patient_info, null, false);

            activity.dialog = new CenteredDialog(activity, view);
            DialogHelper.showLoadingMessage(activity, R.string.waiting);
            // Both the close icon and the close text get their own listeners bound to the same
            // activity.
            view.findViewById(R.id.ivClose).setOnClickListener(new PatientInfoCloseIconListener(activity));
            view.findViewById(R.id.tvClose).setOnClickListener(new PatientInfoCloseTextListener(activity));
            String params = new RequestJson(true, activity.inquiry.userId).toString();
            // The inflated view goes to PatientInfoCallback so the response can fill the dialog.
            // The request body carries the inquiry's userId.
            ApiClient.request("https://api.clinic.example/yunyutong-web/doctor/inquiry/user/info/query.do", new PatientInfoCallback(activity, view), params, true);
        }

        // show runs on every call, so on first use the dialog can appear before the info request
        // has answered.
        activity.dialog.show();
    }

    public final InquiryChatActivity activity;
}
