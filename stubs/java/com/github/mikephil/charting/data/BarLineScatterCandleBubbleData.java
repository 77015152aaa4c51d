// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IDataSet<? extends Entry>>
        extends ChartData<T> {

    public BarLineScatterCandleBubbleData(List<T> sets) {
        super(sets);
    }
}
