package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import refresh.RefreshCallback;

public final class TempListRefreshListener implements RefreshCallback
{
    public final TempSettingActivity activity;

    public TempListRefreshListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        final TempSettingActivity activity = this.activity;
        activity.loadTemplates(activity.tempState, false, false);
    }
}
