/*
 * Keeps the counter in step with swiping: the pager reports the new zero-based page, and showIndex
 * shows it one-based against the total.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.listener;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePreActivity;

/** 预览翻页时更新“第几张/共几张” */
public final class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ImagePreActivity activity;

    public PreviewPageChangeListener(ImagePreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.showIndex(position);
    }
}
