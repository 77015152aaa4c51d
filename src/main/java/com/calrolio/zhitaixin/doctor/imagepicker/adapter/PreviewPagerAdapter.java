/*
 * Pager adapter for the preview screen: each page is a new ImageView, filled from the item path by
 * the picker settings' imageLoader and closed by a tap.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePreActivity;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.PreviewCloseListener;

import picker.ImagePickerSettings;

/**
 * 预览页：每页一张铺满的图片，点击关闭预览。
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    public final ImagePreActivity activity;

    public PreviewPagerAdapter(ImagePreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new PreviewCloseListener(activity));
        // Added to the container at full width and height before the image is loaded into it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImagePickerSettings.getInstance().imageLoader.loadImage(imageView, activity.images.get(position).path);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
