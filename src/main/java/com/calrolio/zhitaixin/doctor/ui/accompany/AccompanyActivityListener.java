/*
 * Forwards taps from accompany list rows to AccompanyActivity. It opens the booking or detail
 * screen for a result. When a service starts while the second page is showing, it drops that row
 * from the adapter and switches to the empty state once no rows remain.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

public final class AccompanyActivityListener implements AccompanyAdapter.AccompanyItemListener {
    public final AccompanyActivity activity;
    public final AccompanyAdapter adapter;

    public AccompanyActivityListener(AccompanyActivity accompanyActivity, AccompanyAdapter accompanyAdapter) {
        this.activity = accompanyActivity;
        this.adapter = accompanyAdapter;
    }

    @Override
    public void openAppointment(AccompanyDetailInfo model) {
        Intent intent = new Intent();
        // The whole model travels under the key AppointmentActivity reads back with
        // getParcelableExtra. The result comes back under request code 2002, while the detail
        // screen uses 2001.
        intent.putExtra("intent_accompany_model", model);
        BaseActivity.launchForResult(this.activity, intent, AppointmentActivity.class, 2002);
    }

    @Override
    public void openDetail(int id) {
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_id", id);
        BaseActivity.launchForResult(activity, intent, AccompanyDetailActivity.class, 2001);
    }

    @Override
    public void onServiceStarted(int position) {
        // Rows are removed only while page index 1 of the pager is showing. On any other page the
        // row is kept.
        if (this.activity.viewPager.getCurrentItem() == 1) {
            adapter.removeItem(position);
            if (adapter.getItemCount() == 0) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnableLoadMore(false);
            }
        }
    }
}
