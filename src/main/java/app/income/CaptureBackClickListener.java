/*
 * Click handler for the back-side capture area of the ID card screen: it first records that the
 * back side is being picked, then opens the image picker only when the permission check passes.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class CaptureBackClickListener implements View.OnClickListener {
    public final SendIDCardActivity activity;

    public CaptureBackClickListener(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickFront = false;
        if (AppUtils.checkPermissions(activity, new String[]{}, activity.permissionRequestCode)) {
            activity.openImagePicker(false);
        }
    }
}
