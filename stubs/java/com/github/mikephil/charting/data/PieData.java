// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(single(dataSet));
    }

    private static List<PieDataSet> single(PieDataSet dataSet) {
        List<PieDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        return sets;
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
