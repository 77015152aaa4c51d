// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public boolean mDrawZeroLine;
    public int mZeroLineColor;
    public final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
