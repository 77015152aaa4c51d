/*
 * Sends the current selection back through finishWithResult.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

/** 选择页完成：返回已选图片；一张未选时不做处理 */
public final class PickerConfirmListener implements View.OnClickListener {
    public final ImagePickerActivity activity;

    public PickerConfirmListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With nothing selected the tap is ignored, so RESULT_OK is never returned with an empty
        // list from this button.
        if (!activity.selectedPaths.isEmpty()) {
            activity.finishWithResult();
        }
    }
}
