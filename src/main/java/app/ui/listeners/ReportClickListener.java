/*
 * Opens the report detail screen for a tapped row, passing its ReportModel and a need-request flag
 * as extras. The fragment's onActivityResult checks the same request code, 301, to bump dealCount
 * and reload.
 */
package app.ui.listeners;

import android.content.Intent;

import base.BaseActivity;
import base.BaseListAdapter;
import model.ReportModel;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

public final class ReportClickListener implements BaseListAdapter.IndexSelectedListener {
  public final GuardReportFragment host;

  public ReportClickListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onIndexSelected(int position) {
    ReportModel model = host.adapter.getItem(position);
    Intent intent = new Intent();
    intent.putExtra("intent_report_model", model);
    intent.putExtra("intent_report_need_request", true);
    BaseActivity.startForResult(host.hostActivity(), intent, ReportDetailActivity.class, 301);
  }
}
