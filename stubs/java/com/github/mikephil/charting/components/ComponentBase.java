// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public boolean mEnabled = true;
    public float mXOffset;
    /**
     * All of these default to 0, so text is zero-sized and transparent until set. MPAndroidChart
     * starts with 10 dp black text. It also clamps setTextSize to 6..24 dp.
     */
    public float mTextSize;
    public int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
