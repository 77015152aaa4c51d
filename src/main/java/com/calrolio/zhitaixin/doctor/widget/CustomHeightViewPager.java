/*
 * A ViewPager that takes its height from one chosen page instead of a fixed height. Before each
 * measure pass the caller-set view is measured at the pager's width with an unbounded height, and
 * that height becomes an exact height spec for the pager itself.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * viewpager 不能自定义高度，不同的item所需的高度不一样
 */
public class CustomHeightViewPager extends ViewPager {
    /**
     * The page that sets the height; when it is null the pager measures to height 0.
     */
    public View currentView;

    public CustomHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法才能使ViewPager高度值进行WRAP_CONTENT
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;

        if (currentView != null) {
            // UNSPECIFIED height lets the page report its full content height.
            currentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = currentView.getMeasuredHeight();
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stored; the new height applies on the next measure pass.
     */
    public void setCurView(View view) {
        currentView = view;
    }
}
