/*
 * When a bottom tab is checked, this records the matching fragment as the activity's current one
 * and moves the main pager to it.
 */
package app.chat.listeners;

import android.widget.RadioGroup;

import base.BaseFragment;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;

/** 底部菜单切换页面 */
public final class MenuCheckListener implements RadioGroup.OnCheckedChangeListener {

    public MenuCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id other than rbHome maps to page 1, so this mapping holds only for two tabs.
        int position = checkedId == R.id.rbHome ? 0 : 1;
        activity.currentFragment = (BaseFragment) activity.fragments.get(position);
        // setCurrentItem is skipped when the pager is already on that page. When the page does
        // change, PageChangeListener checks the same tab again, and that causes no further change.
        if (activity.viewPager.getCurrentItem() != position) {
            activity.viewPager.setCurrentItem(position);
        }
    }

    public final MainActivity activity;
}
