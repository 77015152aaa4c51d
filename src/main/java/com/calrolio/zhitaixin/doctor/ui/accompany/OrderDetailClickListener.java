/*
 * Sends a tap on a row's order-detail button to the adapter's listener as openDetail with the
 * row's id. With no listener set, the tap is ignored. The listener is read at tap time, not when
 * the row is bound.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.view.View;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final AccompanyAdapter adapter;
    public final AccompanyDetailInfo model;

    public OrderDetailClickListener(AccompanyAdapter accompanyAdapter, AccompanyDetailInfo accompanyModel) {
        this.adapter = accompanyAdapter;
        this.model = accompanyModel;
    }

    @Override
    public void onClick(View view) {
        AccompanyAdapter.AccompanyItemListener listener = this.adapter.listener;
        if (listener != null) {
            listener.openDetail(this.model.id);
        }
    }
}
