/*
 * Click handler on the detail screen that puts the order number on the clipboard.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Copies the order number of the loaded detail to the clipboard.
 */
public final class CopyOrderClickListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public CopyOrderClickListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The number is read at tap time, so it matches whatever detail was bound last.
        AppUtils.copyText(activity, activity.detail.orderNo);
    }
}
