/*
 * Back button of the withdraw screen. It takes the system back key's route and does not call
 * finish directly.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

public final class WithdrawBackListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawBackListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed so the changed amount is reported to the income screen.
        activity.onBackPressed();
    }
}
