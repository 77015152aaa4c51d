/*
 * Forwards a tap on a template row to the adapter's index-selected listener with the position
 * bound at creation, and does nothing when no listener is set.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import android.view.View;

import base.BaseListAdapter;

public final class ItemClickListener implements View.OnClickListener {

    public final TempAdapter adapter;
    public final int position;

    public ItemClickListener(final TempAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        BaseListAdapter.IndexSelectedListener listener = adapter.indexSelectedListener;
        if (listener != null) {
            listener.onIndexSelected(position);
        }
    }
}
