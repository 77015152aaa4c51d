/*
 * Opens the detail screen for a tapped report: the adapter position is resolved to its
 * ReportModel, which travels in an Intent to ReportDetailActivity, started for a result.
 */
package app.ui.listeners;

import android.content.Intent;

import base.BaseActivity;
import base.BaseListAdapter;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import model.ReportModel;

public final class GuardManagerReportItemClickListener implements BaseListAdapter.IndexSelectedListener {

    public final GuardManagerActivity activity;

    public GuardManagerReportItemClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexSelected(int position) {
        // The position must be a valid index into reportAdapter at tap time.
        ReportModel reportModel = activity.reportAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("intent_report_model", reportModel);
        intent.putExtra("intent_report_need_request", true);
        // 301 is passed as the request code for the result.
        BaseActivity.startActivityForResult(activity, intent, ReportDetailActivity.class, 301);
    }

}
