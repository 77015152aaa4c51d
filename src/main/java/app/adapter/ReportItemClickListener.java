/*
 * Forwards a tap on one report row to the adapter's indexSelectedListener. It passes the row
 * position that was captured when this listener was built. Nothing happens while no listener is
 * set.
 */
package app.adapter;

import android.view.View;

/**
 * 点击报告行：把行号交给列表的选择回调。
 */
public final class ReportItemClickListener implements View.OnClickListener {
    public final ReportAdapter adapter;
    public final int position;

    public ReportItemClickListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.indexSelectedListener != null) {
            adapter.indexSelectedListener.onIndexSelected(position);
        }
    }
}
