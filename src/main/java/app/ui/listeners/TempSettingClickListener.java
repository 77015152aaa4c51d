/*
 * Opens TempSettingActivity when the tvTemp view is tapped. Nothing is passed to it and no result
 * is expected back.
 */
package app.ui.listeners;

import android.view.View;

import base.BaseActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

public final class TempSettingClickListener implements View.OnClickListener {
  public final GuardReportFragment host;

  public TempSettingClickListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onClick(View v) {
    BaseActivity.start(host.hostActivity(), TempSettingActivity.class);
  }
}
