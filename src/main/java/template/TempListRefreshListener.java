package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import refresh.LoadSuccessCallback;

public final class TempListRefreshListener implements LoadSuccessCallback
{
    public final TempSettingActivity activity;

    public TempListRefreshListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadSuccess()
    {
        final TempSettingActivity activity = this.activity;
        activity.loadTemplates(activity.tempState, false, false);
    }
}
