/*
 * Handles the server's reply to a start-service request sent from a row. On success it marks the
 * card as accompanying and tells the adapter's listener which position started. A failed reply, a
 * JSON error or a network failure each show a toast instead. The loading dialog opened before the
 * request is closed on every path.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

public final class StartServiceCallback extends MainThreadHandler{
        public final AccompanyAdapter adapter;
        public final AccompanyAdapter.AccompanyViewHolder holder;
        /**
         * The adapter position at bind time. It is compared with the holder's current position and
         * passed to onServiceStarted.
         */
        public final int position;

        public StartServiceCallback(AccompanyAdapter accompanyAdapter, AccompanyAdapter.AccompanyViewHolder viewHolder, int position) {
            this.adapter = accompanyAdapter;
            this.holder = viewHolder;
            this.position = position;
        }

        @Override
        public void onSuccess(String json) {
            try {
                LenientJsonObject jsonResponse = new LenientJsonObject(json);
                // On success, the row is switched to the "accompanying" state in place instead of
                // being rebound from new data, while the holder still shows that row.
                if (jsonResponse.optBoolean("success")) {
                    // The holder may have been recycled to another row while the request ran. In
                    // that case getAdapterPosition differs, or is NO_POSITION (-1), and the card
                    // is left alone.
                    if (this.holder.getAdapterPosition() == this.position) {
                        this.holder.statusView.setText(adapter.context.getString(R.string.accompanying));
                        this.holder.statusView.setTextColor(this.adapter.context.getResources().getColor(R.color.main));
                        this.holder.startServiceButton.setVisibility(View.GONE);
                    }
                    // The listener is told even when the card was not updated, using the position
                    // captured at bind time.
                    AccompanyAdapter.AccompanyItemListener listener = this.adapter.listener;
                    if (listener != null) {
                        listener.onServiceStarted(this.position);
                    }
                } else {
                    if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                        DialogHelper.showToastMessage(jsonResponse.optString("msg"), this.adapter.context);
                    } else {
                        DialogHelper.showToast(this.adapter.context, R.string.time_out);
                    }
                }
            } catch (JSONException e) {
                DialogHelper.showToast(this.adapter.context, R.string.time_out);
            } finally {
                DialogHelper.dismissLoading();
            }
        }

        @Override
        public void onFailure(String error, Throwable throwable) {
            DialogHelper.showToast(this.adapter.context, R.string.time_out);
            DialogHelper.dismissLoading();
        }
}
