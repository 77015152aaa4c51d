/*
 * Screen that shows blood-sugar readings for the last 7 or 14 days, either as a line chart with a
 * colour legend or as a horizontal list of daily records, switched by ToggleClickListener.
 * onCreateView builds the views once and sets up the fixed chart look. refreshChart then rebuilds
 * all chart data and the list from the records field, taking its first dayCount entries. records
 * are assigned from outside: onViewCreated draws if they are already present, and
 * RangeCheckListener redraws when the range buttons change dayCount. The date labels built in
 * refreshChart reach the x-axis formatter through the dateLabels field.
 */
package app.blood;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.AutoLineLayoutManager;
import util.DateUtils;
import model.BloodConstants;
import model.BloodRecord;
import model.MarkItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class BloodStatisticsFragment extends BaseFragment {

    /**
     * Cached inflated layout, kept across onCreateView calls so views, adapters and chart setup
     * are built only once per fragment instance.
     */
    public View rootView;
    public TextView switchText;
    public LineChart chart;
    public RecyclerView markRecycler;
    public LinearLayout chartLayout;
    public ConstraintLayout statisticsLayout;
    public RecyclerView recordRecycler;

    public RadioGroup dayGroup;

    public MarkAdapter markAdapter;
    public BloodRecordAdapter recordAdapter;

    /**
     * Day records, newest first; refreshChart needs at least dayCount of them, or subList and get
     * throw IndexOutOfBoundsException.
     */
    public ArrayList<BloodRecord> records;

    /**
     * Becomes true in onViewCreated and is never reset in this class.
     */
    public boolean viewCreated;

    /**
     * Number of days drawn, 7 or 14 as set by RangeCheckListener; also the length of dateLabels
     * after a refresh.
     */
    public int dayCount = 7;

    /**
     * Day-of-month strings indexed by chart x position, oldest first, and read by the x-axis
     * formatter; each refresh replaces the list instead of clearing it.
     */
    public ArrayList dateLabels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the cached view skips all the setup below, so none of it runs twice for the
        // same fragment.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_blood_statistics, container, false);

        switchText = rootView.findViewById(R.id.tvSwitch);
        chart = rootView.findViewById(R.id.chartBlood);
        markRecycler = rootView.findViewById(R.id.rvMark);
        chartLayout = rootView.findViewById(R.id.layoutChart);
        statisticsLayout = rootView.findViewById(R.id.layoutStatistics);
        recordRecycler = rootView.findViewById(R.id.rvBloodRecord);
        dayGroup = rootView.findViewById(R.id.rgDays);

        // Checking the default button before attaching the listener keeps this initial check from
        // firing RangeCheckListener.
        dayGroup.check(R.id.rbLast7);
        dayGroup.setOnCheckedChangeListener(new RangeCheckListener(this));
        switchText.setOnClickListener(new ToggleClickListener(this));

        markAdapter = new MarkAdapter(getContext());
        this.markRecycler.setAdapter(markAdapter);

        RecyclerView.LayoutManager layoutManager = new AutoLineLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        markRecycler.setLayoutManager(layoutManager);

        List<MarkItem> items = new ArrayList<>();
        Resources res = getResources();
        String[] names = BloodConstants.itemNames;

        // Name indexes run 0,1,4,2,5,3,6,7 so that each name is paired with the colour on its
        // line. Those colours must match the ones refreshChart gives each series, because this
        // list is the only legend shown.
        items.add(new MarkItem(names[0], res.getColor(R.color.line_fasting)));
        items.add(new MarkItem(names[1], res.getColor(R.color.line_after_breakfast)));
        items.add(new MarkItem(names[4], res.getColor(R.color.line_before_lunch)));
        items.add(new MarkItem(names[2], res.getColor(R.color.line_after_lunch)));
        items.add(new MarkItem(names[5], res.getColor(R.color.line_before_dinner)));
        items.add(new MarkItem(names[3], res.getColor(R.color.line_after_dinner)));
        items.add(new MarkItem(names[6], res.getColor(R.color.line_before_sleep)));
        items.add(new MarkItem(names[7], res.getColor(R.color.line_before_dawn)));

        markAdapter.setItems(items);
        this.markRecycler.addItemDecoration(new ItemSpacingDecoration(this));

        //region Chart Setting
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(false);

        XAxis xAxisSettings = chart.getXAxis();
        xAxisSettings.setDrawAxisLine(false);
        xAxisSettings.setDrawGridLines(true);
        xAxisSettings.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisSettings.setTextSize(13f);
        xAxisSettings.setTextColor(getResources().getColor(R.color.chart_label_color));
        xAxisSettings.setAxisLineColor(getResources().getColor(R.color.monitor_hori_thin_line));

        YAxis yAxisSettings = chart.getAxisLeft();
        yAxisSettings.setDrawGridLines(false);
        yAxisSettings.setDrawZeroLine(true);
        // A fixed 0 to 9 range with 10 forced labels gives exactly one label per unit, 0 through
        // 9; readings above 9 lie outside it.
        yAxisSettings.setAxisMinimum(0f);
        yAxisSettings.setAxisMaximum(9f);
        yAxisSettings.setLabelCount(10, true);
        yAxisSettings.setXOffset(16f);
        yAxisSettings.setTextSize(13f);
        yAxisSettings.setTextColor(getResources().getColor(R.color.chart_label_color));
        yAxisSettings.setZeroLineColor(getResources().getColor(R.color.monitor_hori_thin_line));

        // The chart is display-only: no touch, drag or zoom.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        Legend legend = chart.getLegend();
        // The chart's own legend is off because every data set has an empty label; the positioning
        // calls below only matter if it is turned on again.
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);

        //endregion

        recordAdapter = new BloodRecordAdapter(getContext());

        this.recordRecycler.setAdapter(recordAdapter);
        // Horizontal, so the days' records lie side by side.
        this.recordRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        if (this.records != null) {
            refreshChart();
        }
    }

    /**
     * Rebuilds the list and the chart from records and dayCount; call it only after onCreateView,
     * since it uses chart and recordAdapter directly.
     */
    public final void refreshChart() {

        XAxis settings = chart.getXAxis();
        int count = dayCount;
        // The label count is clamped to 2..25 and forced, so labels sit at even steps over the x
        // range 0..dayCount-1; for 7 days that gives 7 labels one unit apart, one on each day.
        if (count > 25) {
            count = 25;
        }
        settings.setLabelCount(count < 2 ? 2 : count, true);

        recordAdapter.clear();
        // subList is a view backed by records, not a copy; for dayCount 7 it covers indexes 0 to
        // 6.
        recordAdapter.setItems(records.subList(0, dayCount));

        // records are newest first; the chart runs oldest to newest
        List<BloodRecord> oldestFirstRecords = new ArrayList<>();
        // For dayCount 7 this reads records 6, 5, ... 0, so x position 0 is the oldest day.
        for (int i = dayCount - 1; i >= 0; i--) {
            oldestFirstRecords.add(records.get(i));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dateLabels = new ArrayList<>();

        List<Entry> fastingEntries = new ArrayList<>();
        List<Entry> afterBreakfastEntries = new ArrayList<>();
        List<Entry> beforeLunchEntries = new ArrayList<>();
        List<Entry> afterLunchEntries = new ArrayList<>();
        List<Entry> beforeDinnerEntries = new ArrayList<>();
        List<Entry> afterDinnerEntries = new ArrayList<>();
        List<Entry> beforeSleepEntries = new ArrayList<>();
        List<Entry> beforeDawnEntries = new ArrayList<>();
        List<Entry> placeholderEntries = new ArrayList<>();

        int i = 0;
        while (i < dayCount) {
            BloodRecord record = oldestFirstRecords.get(i);

            dateLabels.add(DateUtils.formatDate(record.date, "dd"));

            // Every day gets a placeholder point at y -1, below the axis minimum of 0.
            placeholderEntries.add(new Entry(i, -1.0F));

            // An unrecorded reading is skipped but the day index stays as x, so a line runs
            // straight from the day before a gap to the day after it.
            if (record.fasting != -1.0F) {

                fastingEntries.add(new Entry(i, record.fasting));
            }
            if (record.afterBreakfast != -1.0F) {

                afterBreakfastEntries.add(new Entry(i, record.afterBreakfast));
            }
            if (record.beforeLunch != -1.0F) {

                beforeLunchEntries.add(new Entry(i, record.beforeLunch));
            }
            if (record.afterLunch != -1.0F) {

                afterLunchEntries.add(new Entry(i, record.afterLunch));
            }
            if (record.beforeDinner != -1.0F) {

                beforeDinnerEntries.add(new Entry(i, record.beforeDinner));
            }
            if (record.afterDinner != -1.0F) {

                afterDinnerEntries.add(new Entry(i, record.afterDinner));
            }
            if (record.beforeSleep != -1.0F) {

                beforeSleepEntries.add(new Entry(i, record.beforeSleep));
            }
            if (record.beforeDawn != -1.0F) {

                beforeDawnEntries.add(new Entry(i, record.beforeDawn));
            }
            i++;
        }

        // Empty labels suit the disabled legend; each series uses the same colour as its legend
        // entry for both line and circles.
        LineDataSet lineFasting = new LineDataSet(fastingEntries, "");
        styleLineDataSet(lineFasting);
        lineFasting.setColor(getResources().getColor(R.color.line_fasting));
        lineFasting.setCircleColor(getResources().getColor(R.color.line_fasting));
        dataSets.add(lineFasting);

        LineDataSet lineAfterBreakfast = new LineDataSet(afterBreakfastEntries, "");
        styleLineDataSet(lineAfterBreakfast);
        lineAfterBreakfast.setColor(getResources().getColor(R.color.line_after_breakfast));
        lineAfterBreakfast.setCircleColor(getResources().getColor(R.color.line_after_breakfast));
        dataSets.add(lineAfterBreakfast);

        LineDataSet lineBeforeLunch = new LineDataSet(beforeLunchEntries, "");
        styleLineDataSet(lineBeforeLunch);
        lineBeforeLunch.setColor(getResources().getColor(R.color.line_before_lunch));
        lineBeforeLunch.setCircleColor(getResources().getColor(R.color.line_before_lunch));
        dataSets.add(lineBeforeLunch);

        LineDataSet lineAfterLunch = new LineDataSet(afterLunchEntries, "");
        styleLineDataSet(lineAfterLunch);
        lineAfterLunch.setColor(getResources().getColor(R.color.line_after_lunch));
        lineAfterLunch.setCircleColor(getResources().getColor(R.color.line_after_lunch));
        dataSets.add(lineAfterLunch);


        LineDataSet lineBeforeDinner = new LineDataSet(beforeDinnerEntries, "");
        styleLineDataSet(lineBeforeDinner);
        lineBeforeDinner.setColor(getResources().getColor(R.color.line_before_dinner));
        lineBeforeDinner.setCircleColor(getResources().getColor(R.color.line_before_dinner));
        dataSets.add(lineBeforeDinner);

        LineDataSet lineAfterDinner = new LineDataSet(afterDinnerEntries, "");
        styleLineDataSet(lineAfterDinner);
        lineAfterDinner.setColor(getResources().getColor(R.color.line_after_dinner));
        lineAfterDinner.setCircleColor(getResources().getColor(R.color.line_after_dinner));
        dataSets.add(lineAfterDinner);

        LineDataSet lineBeforeSleep = new LineDataSet(beforeSleepEntries, "");
        styleLineDataSet(lineBeforeSleep);
        lineBeforeSleep.setColor(getResources().getColor(R.color.line_before_sleep));
        lineBeforeSleep.setCircleColor(getResources().getColor(R.color.line_before_sleep));
        dataSets.add(lineBeforeSleep);

        LineDataSet lineBeforeDawn = new LineDataSet(beforeDawnEntries, "");
        styleLineDataSet(lineBeforeDawn);
        lineBeforeDawn.setColor(getResources().getColor(R.color.line_before_dawn));
        lineBeforeDawn.setCircleColor(getResources().getColor(R.color.line_before_dawn));
        dataSets.add(lineBeforeDawn);

        // placeholder data set, one entry per day so every day gets an x position
        dataSets.add(new LineDataSet(placeholderEntries, ""));

        LineData chartData = new LineData(dataSets);

        // Clears any touch or highlight tracking tied to the old data before the new data is set.
        chart.resetTracking();
        chart.setData(chartData);

        // A new formatter is set on each refresh; it reads dayCount and dateLabels when labels are
        // drawn, so both must stay consistent with the data just set.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public final String getFormattedValue(float value) {

                // Positions past the last day get no label; a fractional position is truncated, so
                // 3.5 shows the label of day 3.
                if (value >= dayCount) return "";

                return (String) dateLabels.get((int) value);

            }
        });

        // Left-axis labels show one decimal, so 4 prints as "4.0".
        chart.getAxisLeft().setValueFormatter(new OneDecimalFormatter());

        // Forces a redraw with the new data and formatters.
        chart.invalidate();
    }

    /**
     * Shared look for the eight reading lines: smoothed horizontal curves, 1.5 line width and
     * solid 3-radius dots; the placeholder set is left unstyled.
     */
    public static void styleLineDataSet(LineDataSet lineDataSet) {
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(11);
    }

    public static final class OneDecimalFormatter extends ValueFormatter {
        @Override
        public final String getFormattedValue(float value) {
            // new BigDecimal(float) takes the float's exact binary value and then rounds half up
            // to one decimal; 2.25F becomes 2.3 and prints "2.3", while 3F prints "3.0".
            return String.valueOf(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
        }
    }
}
