/*
 * Sends a tap on a row's help button to the adapter's listener as openAppointment with that row's
 * model. While no listener is set, the tap does nothing. The listener is read at tap time, and the
 * model at bind time.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.view.View;

public final class HelpReservationClickListener implements View.OnClickListener {
    public final AccompanyAdapter adapter;
    public final AccompanyDetailInfo model;

    public HelpReservationClickListener(AccompanyAdapter accompanyAdapter, AccompanyDetailInfo accompanyModel) {
        this.adapter = accompanyAdapter;
        this.model = accompanyModel;
    }

    @Override
    public final void onClick(View view) {
        AccompanyAdapter.AccompanyItemListener listener = this.adapter.listener;
        if (listener != null) {
            listener.openAppointment(this.model);
        }
    }
}
