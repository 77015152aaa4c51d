// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    /** In dp. */
    public float mSliceSpace;
    public ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    public int mValueLineColor = Color.BLACK;
    public float mValueLinePart1OffsetPercentage = 75f;
    public float mValueLinePart1Length = 0.3f;
    public float mValueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public void setXValuePosition(ValuePosition xValuePosition) {
        mXValuePosition = xValuePosition;
    }

    public void setValueLineColor(int valueLineColor) {
        mValueLineColor = valueLineColor;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        mValueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        mValueLinePart1Length = valueLinePart1Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        mValueLinePart2Length = valueLinePart2Length;
    }

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }
}
