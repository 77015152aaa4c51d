/*
 * Click handler for the ID card screen's back control that runs the activity's back-press
 * handling, the same path the submit callback uses to leave.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

public final class SendIdCardBackListener implements View.OnClickListener {
    public final SendIDCardActivity activity;

    public SendIdCardBackListener(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
