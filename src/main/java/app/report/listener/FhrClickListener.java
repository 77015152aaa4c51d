/*
 * Opens PlayReportActivity for the current reportModel under request code 601, so the report
 * screen receives the result there.
 */
package app.report.listener;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

/**
 * 点胎心图：打开回放页，边放录音边走图。回放页判读或评分成功后本页也关闭（601/602）。
 */
public final class FhrClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public FhrClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("intent_report_model", this.activity.reportModel);
        // The boolean extra travels with the report model, and PlayReportActivity reads it under
        // this key.
        intent.putExtra("intent_report_need_request", true);
        BaseActivity.startActivityForResult(this.activity, intent, PlayReportActivity.class, 601);
    }
}
