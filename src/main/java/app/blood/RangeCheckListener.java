/*
 * Radio-group listener that sets BloodStatisticsFragment's day range to 7 or 14 and redraws once
 * records are loaded.
 */
package app.blood;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;

public final class RangeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BloodStatisticsFragment fragment;

    public RangeCheckListener(BloodStatisticsFragment bloodStatisticsFragment) {
        this.fragment = bloodStatisticsFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        BloodStatisticsFragment f = this.fragment;

        // Any other checked id leaves dayCount as it was but still triggers a redraw.
        if (checkedId == R.id.rbLast7) {
            f.dayCount = 7;
        } else if (checkedId == R.id.rbLast14) {
            f.dayCount = 14;
        }
        if (f.records != null) {

            f.refreshChart();
        }
    }
}
