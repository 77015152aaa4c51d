/*
 * Submits the doctor's interpretation after a confirmation dialog. The click only opens the
 * dialog. The confirm button builds the request parameters from the activity's current fields,
 * shows a loading dialog and posts them as a JSON body. InterpretReplyCallback then handles the
 * answer and hides the loading dialog. The cancel button only dismisses the dialog through
 * CancelDialogListener.
 */
package app.report.listener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import com.calrolio.zhitaixin.doctor.ui.report.InterpretActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * reply
 */
public final class InterpretReplyClickListener implements View.OnClickListener {

    public final InterpretActivity activity;

    public InterpretReplyClickListener(InterpretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        InterpretActivity activity = this.activity;

        DialogHelper.createConfirmDialog(activity,
                activity.getString(R.string.tips),
                activity.getString(R.string.confirm_reply_tips),
                activity.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The fields are read when confirm is pressed, so the request carries the
                        // form as it is at that moment.
                        InterpretActivity activity = InterpretReplyClickListener.this.activity;

                        // The id and result type are always sent. Score and content are added only
                        // when their fields are non-empty; for example, a blank score field sends
                        // no score key at all.
                        List<Param> params = new ArrayList<>();
                        params.add(new Param("interpret_id", activity.mom.id));
                        params.add(new Param("interpret_result_type", activity.interpretType));
                        if (!TextUtils.isEmpty(activity.scoreEdit.getText().toString())) {
                            params.add(new Param("score", activity.scoreEdit.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
                            params.add(new Param("interpret_result_content", activity.contentEdit.getText().toString()));
                        }
                        // The doctor list is loaded only for role 1; without it no doctor is sent.
                        if (!activity.doctors.isEmpty()) {
                            // doctorIndex must be a valid position in doctors; the id of the
                            // doctor at that position is sent.
                            params.add(new Param("interpret_doctor_id", activity.doctors.get(activity.doctorIndex).doctorId));
                        }
                        // The loading dialog is shown before posting, and the callback dismisses
                        // it on both success and failure.
                        DialogHelper.showLoadingMessage(activity, R.string.waiting);
                        ApiClient.post("https://service.example/yunyutong-web/doctor/app/fhm/interpret/doctorReplyInterpret.do",
                                new InterpretReplyCallback(activity), new RequestJson(params).toString(), true);

                    }
                },
                activity.getString(R.string.cancel),
                new CancelDialogListener());
    }
}
