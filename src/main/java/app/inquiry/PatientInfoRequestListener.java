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
        InquiryChatActivity activity = this.activity;
        CenteredDialog dialog = activity.dialog;
        if (dialog == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_inquiry_patient_info, null, false);

            activity.dialog = new CenteredDialog(activity, view);
            DialogHelper.showLoadingMessage(activity, R.string.waiting);
            View closeIcon = view.findViewById(R.id.ivClose);
            closeIcon.setOnClickListener(new PatientInfoCloseIconListener(activity));
            View closeText = view.findViewById(R.id.tvClose);
            closeText.setOnClickListener(new PatientInfoCloseTextListener(activity));
            int userId = activity.inquiry.userId;
            Integer userIdValue = Integer.valueOf(userId);
            String params = new RequestJson(true, userIdValue).toString();
            ApiClient.request("https://api.clinic.example/yunyutong-web/doctor/inquiry/user/info/query.do", new PatientInfoCallback(activity, view), params, true);
        }

        activity.dialog.show();
    }

    public final InquiryChatActivity activity;
}
