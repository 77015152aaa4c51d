// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    public boolean mDrawGridLines;
    public boolean mDrawAxisLine;
    public int mAxisLineColor;
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public int mLabelCount;
    public boolean mForceLabels;
    public ValueFormatter mAxisValueFormatter;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * The count is stored as given, and force is ignored by the line chart. MPAndroidChart clamps
     * the count to 2..25 and defaults it to 6. Here the default of 0 leaves the line chart with 2
     * labels.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new ValueFormatter() {
            };
        }
        return mAxisValueFormatter;
    }
}
