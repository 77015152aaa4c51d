/*
 * Bound only when preview is enabled, and holds the imagePaths index of one cell.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

/** 长按图片：从这一张起全屏预览 */
public final class ImagePreviewLongClickListener implements View.OnLongClickListener {
    public final ImagePickerActivity activity;
    public final int index;

    public ImagePreviewLongClickListener(ImagePickerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.previewImages(index);
        // Returning true consumes the long press, so releasing it does not also fire the cell's
        // select click.
        return true;
    }
}
