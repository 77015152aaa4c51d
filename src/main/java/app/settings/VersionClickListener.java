/*
 * Click listener for one version row. It forwards the position captured at bind time to the
 * adapter's indexSelectedListener, so the listener must be set before any row is clicked.
 */
package app.settings;

import android.view.View;

public final class VersionClickListener implements View.OnClickListener {
    public final VersionAdapter adapter;
    public final int position;

    public VersionClickListener(VersionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.indexSelectedListener.onItemClick(this.position);
    }
}
