/*
 * Switches the recent-food range between 7 and 14 when a radio button is checked, and refreshes
 * the list only once data has been set.
 */
package app.blood;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;

public final class RecentDaysCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final RecentFoodFragment fragment;

    public RecentDaysCheckListener(RecentFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any checked id other than rbLast7 selects 14.
        if (checkedId == R.id.rbLast7) {
            fragment.dayRange = 7;
        } else {
            fragment.dayRange = 14;
        }
        if (fragment.dataList != null) {
            fragment.refreshRecentFood();
        }
    }
}
