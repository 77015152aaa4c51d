// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws one slice per entry, clockwise from the rotation angle, each in its data set colour, with
 * the entry labels (outside the slice when the data set says so) and the percent values when their
 * text size is above zero.
 */
public class PieChart extends Chart<PieData> {

    public boolean mUsePercentValues;
    /**
     * MPAndroidChart draws the hole by default, with hole radii of 50 and 55 percent and white 13
     * dp entry labels. Here these fields start at false, 0 or transparent until set.
     */
    public boolean mDrawHole;
    public boolean mDrawEntryLabels = true;
    public int mTransparentCircleColor;
    public int mTransparentCircleAlpha;
    public float mHoleRadiusPercent;
    public float mTransparentCircleRadiusPercent;
    public int mEntryLabelColor;
    public float mEntryLabelTextSize;
    public float mRotationAngle;
    /**
     * The rotation flag is only stored, and nothing here rotates the pie on touch.
     */
    public boolean mRotateEnabled;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = set.getEntryForIndex(i).getValue();
            if (v > 0f) {
                total += v;
            }
        }
        if (total <= 0f) {
            return;
        }
        boolean outside = set.mXValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float left = getPaddingLeft() + mExtraLeftOffset;
        float top = getPaddingTop() + mExtraTopOffset;
        float right = getWidth() - getPaddingRight() - mExtraRightOffset;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0f) {
            return;
        }
        float radius = size / 2f * (outside && mDrawEntryLabels ? 0.6f : 0.95f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float v = Math.max(0f, e.getValue());
            float sweep = 360f * v / total;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.mSliceSpace > 0f) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(set.mSliceSpace));
                mPaint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }

            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (mDrawEntryLabels && e.getLabel() != null) {
                mPaint.setTextSize(dp(mEntryLabelTextSize));
                mPaint.setColor(mEntryLabelColor);
                if (outside) {
                    float r1 = radius * set.mValueLinePart1OffsetPercentage / 100f;
                    float r2 = radius * (1f + set.mValueLinePart1Length);
                    float x1 = cx + r1 * cos;
                    float y1 = cy + r1 * sin;
                    float x2 = cx + r2 * cos;
                    float y2 = cy + r2 * sin;
                    float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.mValueLinePart2Length;
                    mPaint.setColor(set.mValueLineColor);
                    mPaint.setStrokeWidth(dp(1));
                    canvas.drawLine(x1, y1, x2, y2, mPaint);
                    canvas.drawLine(x2, y2, x3, y2, mPaint);
                    mPaint.setColor(mEntryLabelColor);
                    mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(e.getLabel(), x3, y2 + dp(mEntryLabelTextSize) / 3f, mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(e.getLabel(), cx + radius * 0.6f * cos, cy + radius * 0.6f * sin, mPaint);
                }
            }
            // Values are skipped while the data set's text size is 0, which is its default here.
            // MPAndroidChart defaults to 17 and draws values unless they are turned off.
            if (set.getValueTextSize() > 0f) {
                String text = mUsePercentValues
                        ? String.format(java.util.Locale.US, "%.1f %%", 100f * v / total)
                        : String.valueOf(v);
                mPaint.setTextSize(dp(set.getValueTextSize()));
                // Value text is always white here. MPAndroidChart uses the data set's value
                // colour, which is black by default.
                mPaint.setColor(Color.WHITE);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + radius * 0.7f * cos, cy + radius * 0.7f * sin, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
    }
}
