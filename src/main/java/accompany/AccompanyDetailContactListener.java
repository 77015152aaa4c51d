/*
 * Starts a phone dial to the patient mobile number in the detail screen's loaded record, read at
 * the moment of the click.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class AccompanyDetailContactListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public AccompanyDetailContactListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dial(activity, activity.detail.patientMobile);
    }
}
