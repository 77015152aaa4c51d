/*
 * Extends the chart data provider with the visible x range and a value-to-pixel transformer for
 * each y axis.
 */
package chart.provider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

public interface ViewportDataProvider extends ChartDataProvider {
    public float getLowestVisibleX();

    public float getHighestVisibleX();

    /**
     * Narrows the inherited getData return type to bar, line, scatter, candle and bubble data.
     */
    public BarLineScatterCandleBubbleData getData();

    public Transformer getTransformer(YAxis.AxisDependency axisDependency);

}
