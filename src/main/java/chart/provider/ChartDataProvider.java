package chart.provider;

import p3.d_2;

/**
 * Minimal source a chart queries for its data and highlight limits.
 */
public interface ChartDataProvider {

    public d_2 getData();

    public int getMaxVisibleCount();

    public float getMaxHighlightDistance();
}
