/*
 * Submits the score screen's interpretation after a confirmation dialog. The click only opens the
 * dialog. Confirm reads the form, shows a loading dialog and posts the parameters as a JSON body,
 * and ScoreReplyCallback handles the answer and hides the loading dialog. Cancel only dismisses
 * the dialog through ScoreCancelDialogListener.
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
import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * reply
 */
public final class ScoreReplyClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public ScoreReplyClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ScoreActivity activity = this.activity;


        DialogHelper.createConfirmDialog(activity,
                activity.getString(R.string.tips),
                activity.getString(R.string.confirm_reply_tips),
                activity.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The fields are read when confirm is pressed, so the request reflects the
                        // form at that moment.
                        ScoreActivity activity = ScoreReplyClickListener.this.activity;

                        // The id and result type are always sent. Score and content are added only
                        // when non-empty; for example, a blank score field sends no score key. No
                        // doctor id is sent from this screen.
                        List<Param> params = new ArrayList<>();
                        params.add(new Param("interpret_id", activity.momInfo.id));
                        params.add(new Param("interpret_result_type", activity.currentInterpretType));
                        if (!TextUtils.isEmpty(activity.scoreInput.getText().toString())) {
                            params.add(new Param("score", activity.scoreInput.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(activity.interpretContentInput.getText().toString())) {
                            params.add(new Param("interpret_result_content", activity.interpretContentInput.getText().toString()));
                        }
                        // The loading dialog is shown before posting, and the callback dismisses
                        // it on both success and failure.
                        DialogHelper.showLoadingMessage(activity, R.string.waiting);
                        ApiClient.post("https://service.example/yunyutong-web/doctor/app/fhm/interpret/doctorReplyInterpret.do",
                                new ScoreReplyCallback(activity), new RequestJson(params).toString(), true);

                    }
                },
                activity.getString(R.string.cancel),
                new ScoreCancelDialogListener());
    }
}
