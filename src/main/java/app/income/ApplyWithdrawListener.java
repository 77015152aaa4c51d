package app.income;

import android.view.View;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class ApplyWithdrawListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public ApplyWithdrawListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WithdrawActivity withdrawActivity = activity;
        String text = withdrawActivity.priceInput.getText().toString().trim();
        if (AppUtils.isEmpty(text)) {
            DialogHelper.showToast(withdrawActivity, R.string.please_input_withdraw_money);
            return;
        }
        float money;
        try {
            money = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            DialogHelper.showToast(withdrawActivity, R.string.please_input_withdraw_money);
            return;
        }
        // 提现金额须在单次限额内，且不超过可提现金额
        if (money < withdrawActivity.minWithdraw || money > withdrawActivity.maxWithdraw
                || money > withdrawActivity.canWithdraw) {
            DialogHelper.showToast(withdrawActivity, R.string.withdraw_money_out_of_limit);
            return;
        }
        DialogHelper.showLoadingMessage(withdrawActivity, R.string.waiting);
        ApiClient.request("https://api.example/health-web/doctor/my/applyCash.do",
                new ApplyWithdrawCallback(withdrawActivity, money),
                new RequestJson(new Param("cash_money", text)).toString(), true);
    }
}
