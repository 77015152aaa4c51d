package template;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of templates for the current tab when the list is pulled past its end.
 */
public final class TempListLoadMoreListener implements OnLoadMoreListener
{
    public final TempSettingActivity activity;

    public TempListLoadMoreListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout)
    {
        final TempSettingActivity activity = this.activity;
        // The flags (false, true) differ from a refresh (false, false) and from a page change
        // (true, false).
        activity.loadTemplates(activity.tempState, false, true);
    }
}
