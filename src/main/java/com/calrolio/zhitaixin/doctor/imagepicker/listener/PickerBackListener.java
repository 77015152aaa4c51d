/*
 * Closes the picker without calling setResult, so the caller gets the default canceled result and
 * no paths.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

/** 选择页返回：不带结果关闭 */
public final class PickerBackListener implements View.OnClickListener {
    public final ImagePickerActivity activity;

    public PickerBackListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
