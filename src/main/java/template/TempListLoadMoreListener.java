package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import refresh.LoadMoreCallback;

public final class TempListLoadMoreListener implements LoadMoreCallback
{
    public final TempSettingActivity activity;

    public TempListLoadMoreListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        final TempSettingActivity activity = this.activity;
        activity.loadTemplates(activity.tempState, false, true);
    }
}
