/*
 * Mirrors pager swipes back onto the bottom menu: the selected page becomes the current fragment
 * and its tab is checked.
 */
package app.chat.listeners;

import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;

/** 页面滑动时同步底部菜单 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // currentFragment is set before the tab is checked. MenuCheckListener, fired by check,
        // then finds the pager already on that page and leaves it alone.
        activity.currentFragment = (BaseFragment) activity.fragments.get(position);
        // Position 0 checks home, and any other position checks the mine tab.
        activity.menuGroup.check(position == 0 ? R.id.rbHome : R.id.rbMine);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final MainActivity activity;
}
