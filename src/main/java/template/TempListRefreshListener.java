package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import listener.LoadSuccessCallback;

public final class TempListRefreshListener implements LoadSuccessCallback
{
    public final TempSettingActivity activity;

    public TempListRefreshListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        final TempSettingActivity a = this.activity;
        a.loadTemplates(a.tempState, false, false);
    }
}
