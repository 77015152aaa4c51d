package app.ui.listeners;

import refresh.LoadMoreCallback;

public final class LoadMoreListener implements LoadMoreCallback {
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
