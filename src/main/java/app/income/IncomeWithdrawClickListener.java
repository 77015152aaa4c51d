/*
 * Handles the withdraw button of the income screen and picks one of three outcomes from flags the
 * activity holds. When cashing is switched off, it shows the activity's switch-off text in a
 * dialog that has only an acknowledgement button. When ID info is still needed, it offers to open
 * SendIDCardActivity for a result. Otherwise it opens WithdrawActivity for a result under
 * withdrawRequestCode, with the allowed range and the available amount as extras.
 */
package app.income;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import base.BaseActivity;
import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;
import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

public final class IncomeWithdrawClickListener implements View.OnClickListener {
    public final IncomeActivity activity;

    public IncomeWithdrawClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IncomeActivity incomeActivity = activity;
        // A false cashEnabled skips both branches and falls through to the switch-off dialog at
        // the end.
        if (incomeActivity.cashEnabled) {
            if (incomeActivity.needCompleteIdInfo) {
                DialogHelper.createTwoButtonDialog(incomeActivity, incomeActivity.getString(R.string.complete_info_tips), incomeActivity.getString(R.string.go_complete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The result comes back under idCardRequestCode. The dialog is cancelled
                        // after the start call, so it is gone when the user returns.
                        BaseActivity.startForResult(activity, SendIDCardActivity.class, activity.idCardRequestCode);
                        dialogInterface.cancel();
                    }
                }, activity.getString(R.string.cancel), new CancelDialogListener());
                return;
            }
            float minMoney = incomeActivity.minCashMoney;
            float maxMoney = incomeActivity.maxCashMoney;
            float canMoney = incomeActivity.canCashMoney;
            // The amounts go in as float extras, so WithdrawActivity must read these keys as
            // floats.
            Intent intent = new Intent();
            intent.putExtra("intent_withdraw_min", minMoney);
            intent.putExtra("intent_withdraw_max", maxMoney);
            intent.putExtra("intent_can_withdraw", canMoney);
            BaseActivity.startIntentForResult(incomeActivity, intent, WithdrawActivity.class, incomeActivity.withdrawRequestCode);
            return;
        }
        DialogHelper.createTwoButtonDialog(incomeActivity, incomeActivity.cashSwitchOffTips, incomeActivity.getString(R.string.know_), null, null, null);
    }
}
