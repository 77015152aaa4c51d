/*
 * Opens the mom detail screen from the report screen and passes along the activity's current mom
 * model.
 */
package app.report.listener;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;
import com.calrolio.zhitaixin.doctor.ui.report.MomDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;

/**
 * mom info
 */
public final class PlayReportMomDetailClickListener implements View.OnClickListener {

    public final PlayReportActivity activity;

    public PlayReportMomDetailClickListener(PlayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        PlayReportActivity activity = this.activity;

        Intent intent = new Intent();
        // putExtra accepts the model only as a Serializable or Parcelable, and the receiving
        // screen must read the same intent_mom_model key.
        intent.putExtra("intent_mom_model", activity.momModel);
        BaseActivity.startActivityWithIntent(activity, intent, MomDetailActivity.class, true);
    }
}
