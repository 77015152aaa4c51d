// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public XAxisPosition mPosition;

    /**
     * Labels always go below the plot whatever is set, and MPAndroidChart's default is TOP.
     */
    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
