// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    /** In dp. */
    public float mSliceSpace;
    public ValuePosition mXValuePosition;
    public int mValueLineColor;
    public float mValueLinePart1OffsetPercentage;
    public float mValueLinePart1Length;
    public float mValueLinePart2Length;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * The value is stored as given. MPAndroidChart clamps it to 0..20 dp and keeps pixels.
     */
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
