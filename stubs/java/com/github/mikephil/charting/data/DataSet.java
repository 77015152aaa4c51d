// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    public List<T> mValues;
    public String mLabel;
    /**
     * The default colour is 0, which is fully transparent. MPAndroidChart starts with a visible
     * colour.
     */
    public List<Integer> mColors = Arrays.asList(0);
    public float mValueTextSize;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors = Arrays.asList(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }
}
