/*
 * Starts the two-step finish of an order: a wait dialog goes up and the order's prompt is
 * requested. The order is finished only from the confirm dialog that FinishOrderMessageCallback
 * opens.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;

/**
 * "Order complete" of the detail screen (status 1): asks the server for the prompt to show before
 * the order is finished. FinishOrderMessageCallback shows it in the confirm dialog, whose confirm
 * button finishes the order.
 */
public final class OrderMessageClickListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public OrderMessageClickListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 结束订单提示
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // Sends the detail's orderId, not the id that the start and finish service requests use.
        ApiClient.request("https://api.example/app-web/doctor/accompany/appoint/finishOrderMessage.do",
                new FinishOrderMessageCallback(activity),
                new RequestJson(true, activity.detail.orderId).toString(), true);
    }
}
