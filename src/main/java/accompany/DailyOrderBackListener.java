/*
 * Routes a tap on its view to the daily order screen's own back handling.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

public final class DailyOrderBackListener implements View.OnClickListener {
    public final DailyOrderActivity activity;

    public DailyOrderBackListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
