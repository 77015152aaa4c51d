/*
 * Forwards a click on a bound order row to the adapter's indexSelectedListener, passing the row
 * position fixed when this listener was made; with no listener set, the click does nothing.
 */
package app.blood;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final OrderAdapter adapter;

    public final int position;

    public AdapterItemClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OrderAdapter adapter = this.adapter;
        if (adapter.indexSelectedListener != null) {
            adapter.indexSelectedListener.onIndexSelected(position);
        }
    }
}
