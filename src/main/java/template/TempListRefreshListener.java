package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Reloads the current tab's templates when the list is pulled down.
 */
public final class TempListRefreshListener implements OnRefreshListener
{
    public final TempSettingActivity activity;

    public TempListRefreshListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout)
    {
        final TempSettingActivity activity = this.activity;
        // The flags (false, false) set this apart from load-more and from a page change.
        activity.loadTemplates(activity.tempState, false, false);
    }
}
