/*
 * Asks for confirmation before a row's service is started. On confirm, it shows a loading dialog
 * and posts the row's id to the start-service endpoint with StartServiceCallback. The position and
 * holder captured at bind time are passed on so the callback can update the right card.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.RequestJson;

public final class StartServiceClickListener implements View.OnClickListener {
    public final AccompanyAdapter adapter;
    public final AccompanyDetailInfo model;
    public final int position;
    public final AccompanyAdapter.AccompanyViewHolder holder;

    public StartServiceClickListener(AccompanyAdapter accompanyAdapter, AccompanyDetailInfo accompanyModel,
                                     int position, AccompanyAdapter.AccompanyViewHolder viewHolder) {
        this.adapter = accompanyAdapter;
        this.model = accompanyModel;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        // Confirm starts the request; cancel just closes the dialog through CancelDialogListener.
        DialogHelper.createTwoButtonDialog(this.adapter.context,
                context.getString(R.string.start_service_tips),
                context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccompanyAdapter adapter = StartServiceClickListener.this.adapter;
                        int accompanyId = StartServiceClickListener.this.model.id;
                        // This loading dialog is closed by StartServiceCallback on every outcome.
                        DialogHelper.showLoadingMessage(adapter.context, R.string.waiting);
                        String url = "https://api.example/web/doctor/accompany/appoint/startService.do";
                        // The request body is built from the row id. It is sent before the dialog
                        // is cancelled, and the reply arrives later in StartServiceCallback.
                        RequestJson request = new RequestJson(true, accompanyId);
                        ApiClient.request(url, new StartServiceCallback(adapter, holder, position),
                                request.toString(), true);
                        dialog.cancel();
                    }
                }, context.getString(R.string.cancel), new CancelDialogListener());
    }
}
