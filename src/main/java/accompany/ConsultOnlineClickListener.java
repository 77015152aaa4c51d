/*
 * Starts the chat screen for the order shown in the detail activity.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyChatActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

/**
 * "Consult online": opens the chat of this order. detail must be loaded.
 */
public final class ConsultOnlineClickListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public ConsultOnlineClickListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the detail's id, not its orderId, along with the flag true. The id is read at tap
        // time from the detail loaded then.
        AccompanyChatActivity.start(activity, true, activity.detail.id);
    }
}
