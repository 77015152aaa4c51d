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
        final TempSettingActivity a = this.activity;
        a.loadTemplates(a.tempState, false, true);
    }
}
