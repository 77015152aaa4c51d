/*
 * Same action as PatientInfoCloseIconListener for a second view. Both cancel activity.dialog as it
 * stands at the moment of the click.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

/**
 * Click handler that only cancels the activity's current dialog.
 */
public final class PatientInfoCloseTextListener implements View.OnClickListener {

    public final InquiryChatActivity activity;

    public PatientInfoCloseTextListener(InquiryChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
