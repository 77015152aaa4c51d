/*
 * Opens the consultation screen for a tapped blood-sugar order. The row index is resolved to an
 * OrderItem through the fragment's adapter, and that item goes into an intent extra handed to
 * BaseActivity.start with ConsultActivity.
 */
package app.blood;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import base.BaseActivity;
import base.BaseListAdapter;
import model.OrderItem;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;
import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;

public final class BloodOrderSelectListener implements BaseListAdapter.IndexSelectedListener {

    public final BloodSugarFragment fragment;

    public BloodOrderSelectListener(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int i) {
        FragmentActivity activity = fragment.getActivity();
        // The cast assumes every item in fragment.adapter is an OrderItem; an item of any other
        // type throws ClassCastException here.
        OrderItem item = (OrderItem) fragment.adapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("intent_blood_order_model", item);
        BaseActivity.start(activity, intent, ConsultActivity.class, true);
    }
}
