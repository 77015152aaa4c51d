/*
 * Holds the album path of one bound cell and passes taps to toggleSelect, which may finish the
 * picker at once in single-select mode.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

/** 点击图片：选中或取消 */
public final class ImageSelectListener implements View.OnClickListener {
    public final ImagePickerActivity activity;
    public final String path;

    public ImageSelectListener(ImagePickerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleSelect(path);
    }
}
