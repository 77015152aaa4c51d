/*
 * Bound by the grid adapter to the camera cell, it forwards a tap to openCamera, which first asks
 * for camera permission if needed.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

/** 拍照格 */
public final class CameraClickListener implements View.OnClickListener {
    public final ImagePickerActivity activity;

    public CameraClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openCamera();
    }
}
