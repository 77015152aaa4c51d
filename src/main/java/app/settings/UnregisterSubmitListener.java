/*
 * On click, shows a notice that the account-removal request was submitted and will be reviewed
 * within seven working days. Confirming it dismisses the dialog, marks the activity result as OK,
 * and finishes the activity.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.setting.UnregisterActivity;

public final class UnregisterSubmitListener implements View.OnClickListener {
    public final UnregisterActivity activity;
    public UnregisterSubmitListener(UnregisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.createTwoButtonDialog(this.activity, "注销申请已提交，我司会在7个工作日内完成账号注销审核！", this.activity.getResources().getString(R.string.know_), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The result is set before finish so the caller receives RESULT_OK when this
                // activity closes.
                UnregisterSubmitListener.this.activity.setResult(Activity.RESULT_OK);
                UnregisterSubmitListener.this.activity.finish();
            }
        }, null, null);
    }
}
