/*
 * When the pager lands on a page, this checks the matching top tab. Scroll progress and scroll
 * state changes are ignored.
 */
package app.blood;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.BloodDetailActivity;

/**
 * Keeps the top tabs on the page that was swiped to.
 */
public final class BloodDetailPageListener implements ViewPager.OnPageChangeListener {

    public final BloodDetailActivity activity;

    public BloodDetailPageListener(BloodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every position other than 0 checks the diet tab, so this mapping holds only for two
        // pages. Checking a tab that is already checked fires no change. Setting the page that is
        // already current does not select it again, so this listener and BloodDetailMenuListener
        // do not bounce each other endlessly.
        activity.menuGroup.check(position == 0 ? R.id.rbBloodStatistics : R.id.rbRecentDiet);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
