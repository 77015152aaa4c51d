/*
 * Handles pull-to-refresh by reloading page 1 without the loading dialog and requesting the deal
 * count again; DealCountCallback applies that count to the fragment and adapter.
 */
package app.ui.listeners;

import app.http.ApiClient;
import app.http.RequestJson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {
  public final GuardReportFragment host;

  public RefreshListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
      host.loadReports(false, false);
    ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/doctorInterpretAlreadyDealCount.do",
        new DealCountCallback(host), new RequestJson().toString(), true);
  }
}
