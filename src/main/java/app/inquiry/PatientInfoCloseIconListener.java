/*
 * Reads activity.dialog at click time. It cancels whichever dialog the field holds then, not one
 * captured when the listener was built.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

/**
 * Click handler that only cancels the activity's current dialog.
 */
public final class PatientInfoCloseIconListener implements View.OnClickListener {

    public final InquiryChatActivity activity;

    public PatientInfoCloseIconListener(InquiryChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
