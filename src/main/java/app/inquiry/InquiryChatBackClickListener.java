/*
 * Routes a click on the chat screen's back control into the activity's own back-press handling.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

public final class InquiryChatBackClickListener implements View.OnClickListener {

    public InquiryChatBackClickListener(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public final InquiryChatActivity activity;
}
