/*
 * Routes a tap on the guide screen's back view through the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayActivity;

public final class GuideBackClickListener implements View.OnClickListener {

    public final GuideTodayActivity activity;

    public GuideBackClickListener(GuideTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
