/*
 * Click handler for the front-side capture area of the ID card screen: it first records that the
 * front side is being picked, then opens the image picker only when the permission check passes.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class CaptureFrontClickListener implements View.OnClickListener {
    public final SendIDCardActivity activity;

    public CaptureFrontClickListener(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickFront = true;
        if (AppUtils.checkPermissions(activity, new String[]{}, activity.permissionRequestCode)) {
            activity.openImagePicker(true);
        }
    }
}
