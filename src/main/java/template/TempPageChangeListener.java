package template;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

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
        final TempSettingActivity a = this.activity;
        a.currentAdapter = a.adapters.get(position);
        a.currentAdapter.refresh();
        final View view = a.pageViews.get(position);
        a.recyclerView = view.findViewById(R.id.rvTempList);
        a.emptyText = view.findViewById(R.id.tvTempNull);
        a.addButton = view.findViewById(R.id.tvAddTemp);
        a.refreshLayout = view.findViewById(R.id.refreshLayout);
        if (position == 0)
        {
            a.stateGroup.check(R.id.rbTempNormal);
            a.tempState = 0;
        }
        else if (position == 1)
        {
            a.stateGroup.check(R.id.rbTempSuspect);
            a.tempState = 1;
        }
        else if (position == 2)
        {
            a.stateGroup.check(R.id.rbTempException);
            a.tempState = 2;
        }
        else if (position == 3)
        {
            a.stateGroup.check(R.id.rbTempUnInterpretable);
            a.tempState = 3;
        }
        a.loadTemplates(a.tempState, true, false);
    }
}
