package template;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Keeps the template screen in step with the page the pager shows.
 */
public final class TempPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final TempSettingActivity activity;

    public TempPageChangeListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public final void onPageSelected(int position)
    {
        final TempSettingActivity activity = this.activity;
        // Each page has its own adapter and view at the same index; this points the activity's
        // shared fields at the selected page's list, empty text, add button and refresh layout.
        // Delete, spacing and load code all read those fields.
        activity.currentAdapter = activity.adapters.get(position);
        activity.currentAdapter.refresh();
        final View view = activity.pageViews.get(position);
        activity.recyclerView = view.findViewById(R.id.rvTempList);
        activity.emptyText = view.findViewById(R.id.tvTempNull);
        activity.addButton = view.findViewById(R.id.tvAddTemp);
        activity.refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pages 0 to 3 map to tempState 0 to 3 and their tab; any other position keeps the old
        // state and tab.
        if (position == 0)
        {
            // Checking the tab keeps the tab row in step with a swipe.
            activity.stateGroup.check(R.id.rbTempNormal);
            activity.tempState = 0;
        }
        else if (position == 1)
        {
            activity.stateGroup.check(R.id.rbTempSuspect);
            activity.tempState = 1;
        }
        else if (position == 2)
        {
            activity.stateGroup.check(R.id.rbTempException);
            activity.tempState = 2;
        }
        else if (position == 3)
        {
            activity.stateGroup.check(R.id.rbTempUnInterpretable);
            activity.tempState = 3;
        }
        // Reloads the list for the state just set, so the new page shows data for its own type.
        activity.loadTemplates(activity.tempState, true, false);
    }
}
