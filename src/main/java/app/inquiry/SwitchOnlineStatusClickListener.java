/*
 * Asks the server to toggle the doctor's online status, showing a loading message while
 * InquirySwitchCallback waits for the reply.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;

public final class SwitchOnlineStatusClickListener implements View.OnClickListener {

    public SwitchOnlineStatusClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        ApiClient.request("https://api.clinic.example/yunyutong-web/doctor/my/switchOnlineStatus.do",
                new InquirySwitchCallback(activity), new RequestJson().toString(), true);
    }

    public final InquirySettingActivity activity;
}
