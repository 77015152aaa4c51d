/*
 * Asks the doctor to confirm ending the open inquiry, and on confirmation marks it done on the
 * server.
 */
package app.inquiry;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;

public final class FinishInquiryClickListener implements View.OnClickListener {

    public FinishInquiryClickListener(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = this.activity;
        // The confirm button starts the request. The cancel button gets a null listener, so it
        // attaches no extra behaviour to dismissal.
        DialogHelper.createTwoButtonDialog(context, context.getString(R.string.finish_inquiry_tips),
                context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The loading message is shown before the request so the user sees
                        // progress while the request is in flight. CloseChatCallback receives the
                        // response.
                        DialogHelper.showLoadingMessage(activity, R.string.waiting);
                        ApiClient.request(
                                "https://api.clinic.example/yunyutong-web/doctor/inquiry/markInquiryDone.do",
                                new CloseChatCallback(activity),
                                new RequestJson(true, activity.inquiry.id).toString(),
                                true);


                    }
                },
                context.getString(R.string.cancel), null);
    }

    public final InquiryChatActivity activity;
}
