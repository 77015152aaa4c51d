/*
 * Attached to every page image by the pager adapter, so a tap on any page finishes the preview
 * screen.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePreActivity;

/** 点击预览图关闭预览 */
public final class PreviewCloseListener implements View.OnClickListener {
    public final ImagePreActivity activity;

    public PreviewCloseListener(ImagePreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
