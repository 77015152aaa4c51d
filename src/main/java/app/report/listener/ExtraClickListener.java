/*
 * Opens MomDetailActivity and passes the report screen's momModel as the intent_mom_model extra.
 */
package app.report.listener;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.report.MomDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

/**
 * mom info
 */
public final class ExtraClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public ExtraClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Which putExtra overload is used depends on the declared type of momModel, which must be
        // Parcelable or Serializable to compile.
        intent.putExtra("intent_mom_model", this.activity.momModel);
        BaseActivity.startActivityWithIntent(this.activity, intent, MomDetailActivity.class, true);
    }
}
