/*
 * Turns a checked top tab into a pager page. BloodDetailPageListener does the reverse, turning a
 * page into a checked tab.
 */
package app.blood;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.BloodDetailActivity;

/**
 * The top tabs pick the page: blood statistics first, recent diet second.
 */
public final class BloodDetailMenuListener implements RadioGroup.OnCheckedChangeListener {

    public final BloodDetailActivity activity;

    public BloodDetailMenuListener(BloodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the pager where it is, including the -1 a RadioGroup reports
        // when it is cleared.
        if (checkedId == R.id.rbBloodStatistics) {
            activity.pager.setCurrentItem(0);
        } else if (checkedId == R.id.rbRecentDiet) {
            activity.pager.setCurrentItem(1);
        }
    }
}
