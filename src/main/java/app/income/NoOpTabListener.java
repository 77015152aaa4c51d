package app.income;

import base.BaseListAdapter;

public final class NoOpTabListener implements BaseListAdapter.IndexSelectedListener {
    @Override
    public void onIndexSelected(int index) {
    }
}
