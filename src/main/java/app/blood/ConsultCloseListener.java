/*
 * Click handler that closes the consultation screen by calling finish on its ConsultActivity,
 * whatever view was clicked.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;

public final class ConsultCloseListener implements View.OnClickListener {

    public final ConsultActivity activity;

    public ConsultCloseListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
