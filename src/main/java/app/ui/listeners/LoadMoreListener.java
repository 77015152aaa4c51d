package app.ui.listeners;

import app.refresh.listener.ForceRefreshListener;

public final class LoadMoreListener implements ForceRefreshListener {
  public final GuardReportFragment host;

  public LoadMoreListener(GuardReportFragment host) {
    this.host = host;
  }

  /**
   * Keeps currentPage, so the next page is appended.
   */
  @Override public void onLoadMore() {
      host.loadReports(false, true);
  }
}
