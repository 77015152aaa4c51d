// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData> extends View {

    public T mData;
    /**
     * The description and legend are only stored: neither chart here ever draws them.
     * MPAndroidChart draws both.
     */
    public Description mDescription = new Description();
    public Legend mLegend = new Legend();
    public XAxis mXAxis = new XAxis();
    public boolean mTouchEnabled = true;
    public boolean mHighLightPerTapEnabled = true;
    public float mDragDecelerationFrictionCoef;
    public float mExtraLeftOffset;
    public float mExtraTopOffset;
    public float mExtraRightOffset;
    public float mExtraBottomOffset;
    public Highlight[] mIndicesToHighlight;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * The touch and tap-highlight flags are only stored, and no touch handling reads them here,
     * unlike MPAndroidChart.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = newValue;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = dp(offset);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = dp(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = dp(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = dp(offset);
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
