/*
 * Opens the daily order screen from the order list's title bar.
 */
package accompany;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * Title bar right button of the order list: opens the orders of one day.
 */
public final class OpenDailyOrderClickListener implements View.OnClickListener {
    public final AccompanyActivity activity;

    public OpenDailyOrderClickListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the target class goes to BaseActivity.start, so no order or date is passed on.
        BaseActivity.start(activity, DailyOrderActivity.class);
    }
}
