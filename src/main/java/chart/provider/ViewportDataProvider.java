package chart.provider;

import o3.i_2;

import w3.f_2;

/**
 * Chart data source that also reports the visible X range and per-axis transformers.
 */
public interface ViewportDataProvider extends ChartDataProvider {
    public float getLowestVisibleX();

    public float getHighestVisibleX();

    public p3.a_2 getData();

    public f_2 getTransformer(i_2.a_2 axisDependency);

}
