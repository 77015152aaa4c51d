/*
 * Fetches the next page for the pull-up gesture, without the loading dialog, and appends it from
 * the current page.
 */
package app.ui.listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
  public final GuardReportFragment host;

  public LoadMoreListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onLoadMore(RefreshLayout refreshLayout) {
      host.loadReports(false, true);
  }
}
