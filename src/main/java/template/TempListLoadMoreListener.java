package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import refresh.ForceRefreshListener;

public final class TempListLoadMoreListener implements ForceRefreshListener
{
    public final TempSettingActivity activity;

    public TempListLoadMoreListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onForceRefresh()
    {
        final TempSettingActivity activity = this.activity;
        activity.loadTemplates(activity.tempState, false, true);
    }
}
