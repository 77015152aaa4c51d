/*
 * Clear button of the withdraw screen. The empty setText also fires any text watchers attached to
 * priceInput.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

public final class WithdrawDeleteListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawDeleteListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 清空输入的提现金额
        activity.priceInput.setText("");
    }
}
