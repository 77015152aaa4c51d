package app.report.listener;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.report.MomDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity2;

/**
 * mom info
 */
public final class ExtraClickListener implements View.OnClickListener {
    public final PlayReportActivity2 activity;

    public ExtraClickListener(PlayReportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("intent_mom_model", this.activity.momModel);
        BaseActivity.startActivityWithIntent(this.activity, intent, MomDetailActivity.class, true);
    }
}
