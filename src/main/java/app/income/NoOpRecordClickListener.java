/*
 * Index-selection listener whose callback is empty, so selecting a record does nothing.
 */
package app.income;

import base.BaseListAdapter;

public final class NoOpRecordClickListener implements BaseListAdapter.IndexSelectedListener {
    @Override
    public void onIndexSelected(int index) {
    }
}
