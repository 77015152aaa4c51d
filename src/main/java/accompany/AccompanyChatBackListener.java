/*
 * Routes a tap on its view to the chat screen's own back handling, as if the system back key had
 * been pressed.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyChatActivity;

public final class AccompanyChatBackListener implements View.OnClickListener {
    public final AccompanyChatActivity activity;

    public AccompanyChatBackListener(AccompanyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
