package app.ui.listeners;

import refresh.ForceRefreshListener;

public final class LoadMoreListener implements ForceRefreshListener {
  public final GuardReportFragment host;

  public LoadMoreListener(GuardReportFragment host) {
    this.host = host;
  }

  /**
   * Keeps currentPage, so the next page is appended.
   */
  @Override public void onForceRefresh() {
      host.loadReports(false, true);
  }
}
