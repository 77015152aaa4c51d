package chart.provider;

import p3.g_2;

/**
 * Viewport provider that also exposes line-specific data.
 */
public interface LineChartDataProvider extends ViewportDataProvider {

    g_2 getLineData();
}
