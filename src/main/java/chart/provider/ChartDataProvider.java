/*
 * Exposes a chart's data, its maximum visible count and its maximum highlight distance.
 */
package chart.provider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartDataProvider {

    public ChartData getData();

    public int getMaxVisibleCount();

    public float getMaxHighlightDistance();
}
