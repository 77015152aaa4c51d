/*
 * Click listener that swaps BloodStatisticsFragment between its chart layout and its statistics
 * list, with the switch text naming the page the next click will open.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

public final class ToggleClickListener implements View.OnClickListener {

    public final BloodStatisticsFragment fragment;

    public ToggleClickListener(BloodStatisticsFragment bloodStatisticsFragment) {
        this.fragment = bloodStatisticsFragment;
    }

    @Override
    public final void onClick(View view) {
        BloodStatisticsFragment f = this.fragment;

        // chart page is showing: switch to the statistics page
        if (f.chartLayout.getVisibility() == View.VISIBLE) {
            f.chartLayout.setVisibility(View.GONE);
            f.statisticsLayout.setVisibility(View.VISIBLE);
            f.switchText.setText(R.string.chart);
        } else {
            // Any chart state other than VISIBLE, such as GONE or INVISIBLE, lands here and shows
            // the chart.
            f.chartLayout.setVisibility(View.VISIBLE);
            f.statisticsLayout.setVisibility(View.GONE);
            f.switchText.setText(R.string.statistics);
        }
    }
}
