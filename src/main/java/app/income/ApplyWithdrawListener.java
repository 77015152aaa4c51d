/*
 * Sends a withdrawal application. The trimmed text of priceInput is posted as cash_money in a JSON
 * body after a loading dialog is shown, and ApplyWithdrawCallback receives the same string to
 * subtract once the server accepts.
 */
package app.income;

import android.view.View;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

public final class ApplyWithdrawListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public ApplyWithdrawListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WithdrawActivity withdrawActivity = activity;
        // The amount is sent as typed apart from trimming, and the callback later parses this same
        // string.
        String text = withdrawActivity.priceInput.getText().toString().trim();
        DialogHelper.showLoadingMessage(withdrawActivity, R.string.waiting);
        ApiClient.request("https://api.example/health-web/doctor/my/applyCash.do",
                new ApplyWithdrawCallback(withdrawActivity, text),
                new RequestJson(new Param("cash_money", text)).toString(), true);
    }
}
