/*
 * Fill-all button of the withdraw screen: it writes canWithdraw into the amount field.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

public final class WithdrawAllListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawAllListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 全部提现：填入当前可提现金额
        activity.priceInput.setText("" + activity.canWithdraw);
        // Moving the cursor to the end lets the user keep editing after the last digit.
        activity.priceInput.setSelection(activity.priceInput.getText().length());
    }
}
