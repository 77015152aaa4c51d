/*
 * Positive button of a confirmation dialog that ends the current order. It shows a loading
 * message, then posts the order id with FinishOrderCallback handling the reply, then closes the
 * dialog.
 */
package accompany;

import android.content.DialogInterface;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

public final class FinishOrderConfirmListener implements DialogInterface.OnClickListener {
    public final AccompanyDetailActivity activity;

    public FinishOrderConfirmListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 结束订单
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        ApiClient.request("https://api.example/app-web/doctor/accompany/appoint/finishOrder.do",
                new FinishOrderCallback(activity),
                new RequestJson(true, activity.detail.orderId).toString(), true);
        // The dialog closes right after sending, without waiting for the reply; the loading
        // message stays until the callback dismisses it.
        dialog.cancel();
    }
}
