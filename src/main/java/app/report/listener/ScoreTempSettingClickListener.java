/*
 * Opens the template settings screen for a result. Request code 801 identifies this return when
 * the result comes back to the score activity.
 */
package app.report.listener;

import android.view.View;

import base.BaseActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Go to settings
 */

public final class ScoreTempSettingClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public ScoreTempSettingClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.startActivityForResult(this.activity, TempSettingActivity.class, 801);
    }
}
