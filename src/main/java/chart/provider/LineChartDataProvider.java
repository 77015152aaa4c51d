/*
 * Adds access to line data on top of a viewport-aware chart provider.
 */
package chart.provider;

import com.github.mikephil.charting.data.LineData;

public interface LineChartDataProvider extends ViewportDataProvider {

    LineData getLineData();
}
