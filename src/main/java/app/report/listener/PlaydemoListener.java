/*
 * Scroll listener for the playback chart view; it only keeps a reference to the report activity
 * that owns the view.
 */
package app.report.listener;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;
import com.calrolio.zhitaixin.doctor.widget.PlaydemoView;

public final class PlaydemoListener implements PlaydemoView.ScrollListener {

    public final PlayReportActivity activity;

    public PlaydemoListener(PlayReportActivity activity) {
        this.activity = activity;
    }
}
