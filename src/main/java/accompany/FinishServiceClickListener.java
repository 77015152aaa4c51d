/*
 * Ends the service of the loaded order. It shows a wait dialog, then posts the detail's id to the
 * finish-service endpoint, and OrderStatusCallback handles the reply.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;

/**
 * "Service complete" of the detail screen (status 1): ends the service of this order.
 * OrderStatusCallback hides the bottom menu on success.
 */
public final class FinishServiceClickListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public FinishServiceClickListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 服务完成
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // RequestJson builds the body from the true flag and the id. Unlike the finish-order
        // prompt, this request uses the detail's id, not its orderId.
        ApiClient.request("https://api.example/web/doctor/accompany/appoint/finishService.do",
                new OrderStatusCallback(activity),
                new RequestJson(true, activity.detail.id).toString(), true);
    }
}
