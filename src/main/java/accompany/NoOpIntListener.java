/*
 * Index-selection listener whose handler does nothing, so every selection is ignored.
 */
package accompany;

import base.BaseListAdapter;

public final class NoOpIntListener implements BaseListAdapter.IndexSelectedListener {

    @Override
    public void onIndexSelected(int index) {
    }
}
