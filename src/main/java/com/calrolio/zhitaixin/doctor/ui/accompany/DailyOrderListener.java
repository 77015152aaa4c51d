/*
 * Reacts to actions in DailyOrderActivity's accompany list. A started service reloads the orders,
 * and the two open actions start the detail or appointment screen, whose results return under
 * request codes 3001 and 3002.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Intent;

import base.BaseActivity;

public final class DailyOrderListener implements AccompanyAdapter.AccompanyItemListener {

    public final DailyOrderActivity activity;

    public DailyOrderListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceStarted(int position) {
        // The position is ignored; the whole list is reloaded for the activity's current
        // startTime.
        activity.loadOrders(activity.startTime, true, false);
    }

    @Override
    public final void openDetail(int id) {
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_id", id);
        BaseActivity.launchForResult(activity, intent, AccompanyDetailActivity.class, 3001);
    }

    @Override
    public final void openAppointment(AccompanyDetailInfo info) {
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_model", info);
        BaseActivity.launchForResult(activity,
                intent, AppointmentActivity.class, 3002);
    }
}
