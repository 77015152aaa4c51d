/*
 * Handles the reply to a withdrawal application. If the server accepts, it lowers the activity's
 * withdrawable amount, rewrites the limit tips, clears the input and shows a success toast.
 * Otherwise it shows the server's message or a timeout text.
 */
package app.income;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.WithdrawActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplyWithdrawCallback extends MainThreadHandler {
    public final WithdrawActivity activity;
    public final String money;

    public ApplyWithdrawCallback(WithdrawActivity activity, String money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        // While the activity is finishing, nothing at all is done, including dismissing the
        // loading dialog.
        if (!activity.isFinishing()) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (!activity.isFinishing()) {
            try {
                JSONObject json = new LenientJsonObject(response);
                if (json.optBoolean("success")) {
                    // 扣减可提现金额（服务端已接受所填金额），返回时收益页据此重新加载
                    WithdrawActivity withdrawActivity = activity;
                    // money is the trimmed text that was sent. Example: canWithdraw 500.0 and
                    // money "120.5" leave 379.5, shown as "可提现￥379.5" after the formatted limits.
                    withdrawActivity.canWithdraw -= Float.parseFloat(money);
                    String tips = withdrawActivity.getString(R.string.withdraw_limit_tips,
                            "" + withdrawActivity.minWithdraw, "" + withdrawActivity.maxWithdraw);
                    withdrawActivity.withdrawTipsView.setText(tips + "，可提现￥" + withdrawActivity.canWithdraw);
                    withdrawActivity.priceInput.setText("");
                    DialogHelper.showToast(withdrawActivity, R.string.withdraw_apply_success);
                } else if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            } catch (JSONException unused) {
                DialogHelper.showToast(activity, R.string.time_out);
            } finally {
                // Runs on every path through the try, so the loading dialog opened before the
                // request always closes here while the activity is alive.
                DialogHelper.dismissLoading();
            }
        }
    }
}
