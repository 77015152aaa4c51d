// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws the y labels on the left, the x labels below, and each data set as straight segments with
 * dots. Entries outside the y range are not drawn.
 */
public class LineChart extends Chart<LineData> {

    public YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    public YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public boolean mDrawGridBackground;
    public boolean mDrawBorders;
    /**
     * The drag, scale and pinch-zoom flags are only stored, and no gesture handling exists here.
     * The grid background and border flags are also ignored when drawing, while MPAndroidChart
     * draws both when they are set.
     */
    public boolean mDragEnabled;
    public boolean mScaleEnabled;
    public boolean mPinchZoomEnabled;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void resetTracking() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // x range: 0 .. largest x of any entry
        float xMax = 1f;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        // The x range always starts at 0, and its end is at least 1, whatever the smallest x is.
        // MPAndroidChart spans from the data's smallest x to its largest.
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Only the left axis sets the range and gets labels here. The right axis is never drawn,
        // even when it is enabled, while MPAndroidChart draws an enabled right axis too.
        YAxis axis = mAxisLeft;
        if (axis.mCustomAxisMin || yMin == Float.MAX_VALUE) {
            yMin = axis.mAxisMinimum;
        }
        if (axis.mCustomAxisMax || yMax == -Float.MAX_VALUE) {
            yMax = axis.mAxisMaximum;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        float left = getPaddingLeft() + mExtraLeftOffset + (axis.isEnabled() ? dp(axis.mTextSize) * 2.5f + dp(axis.mXOffset) : 0f);
        float top = getPaddingTop() + mExtraTopOffset + dp(8);
        float right = getWidth() - getPaddingRight() - mExtraRightOffset - dp(8);
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset
                - (mXAxis.isEnabled() ? dp(mXAxis.mTextSize) * 2f : 0f);
        if (right <= left || bottom <= top) {
            return;
        }

        // y labels and zero line
        if (axis.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(axis.mTextSize));
            mPaint.setColor(axis.mTextColor);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            int count = Math.max(2, axis.mLabelCount);
            for (int i = 0; i < count; i++) {
                float value = yMin + (yMax - yMin) * i / (count - 1);
                float y = yToPixel(value, yMin, yMax, top, bottom);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value),
                        left - dp(axis.mXOffset), y + dp(axis.mTextSize) / 3f, mPaint);
            }
            if (axis.mDrawZeroLine) {
                mPaint.setColor(axis.mZeroLineColor);
                mPaint.setStrokeWidth(dp(1));
                float y = yToPixel(0f, yMin, yMax, top, bottom);
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }

        // x labels and grid
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.mTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            int count = Math.max(2, mXAxis.mLabelCount);
            for (int i = 0; i < count; i++) {
                float value = xMax * i / (count - 1);
                float x = left + (right - left) * value / xMax;
                if (mXAxis.mDrawGridLines) {
                    mPaint.setColor(mXAxis.mAxisLineColor);
                    mPaint.setStrokeWidth(dp(0.5f));
                    canvas.drawLine(x, top, x, bottom, mPaint);
                }
                mPaint.setColor(mXAxis.mTextColor);
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value), x,
                        bottom + dp(mXAxis.mTextSize) * 1.5f, mPaint);
            }
            if (mXAxis.mDrawAxisLine) {
                mPaint.setColor(mXAxis.mAxisLineColor);
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(left, bottom, right, bottom, mPaint);
            }
        }

        // data sets
        for (ILineDataSet set : mData.getDataSets()) {
            float lastX = 0f;
            float lastY = 0f;
            boolean hasLast = false;
            // Every data set is drawn as straight segments whatever its mode. The highlight array
            // is never drawn, unlike MPAndroidChart.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getY() < yMin || e.getY() > yMax) {
                    hasLast = false;
                    continue;
                }
                float x = left + (right - left) * e.getX() / xMax;
                float y = yToPixel(e.getY(), yMin, yMax, top, bottom);
                mPaint.setColor(set.getColor(i));
                mPaint.setStrokeWidth(dp(set.getLineWidth()));
                if (hasLast) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
                lastX = x;
                lastY = y;
                hasLast = true;
            }
        }
    }

    private static float yToPixel(float value, float yMin, float yMax, float top, float bottom) {
        return bottom - (bottom - top) * (value - yMin) / (yMax - yMin);
    }
}
