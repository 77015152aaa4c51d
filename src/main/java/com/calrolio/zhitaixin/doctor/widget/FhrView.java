/*
 * Draws a paged trace chart in which each page stacks an upper grid scaled 50 to 210 for fhr over
 * a lower grid scaled 0 to 100 for toco, with one 2400-sample slice plotted across the full chart
 * width. setDatas stores the samples, derives pageCount and asks for a new layout. onMeasure sizes
 * the height from pageCount, and onLayout derives the pixel scales from the laid-out width. onDraw
 * then renders every page into a fresh bitmap through fhrToY and tocoToY, so drawing depends on
 * the fields onLayout fills in. setTime scrolls horizontally by an offset counted in samples.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.TimeFormatUtils;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.math.BigDecimal;

public class FhrView extends View {
    /**
     * mainPaint draws grid borders and major lines, and horizontalLinePaint the minor ones.
     * curvePaint is shared by both traces and is recolored for each segment.
     */
    public Paint mainPaint, horizontalLinePaint, verticalLinePaint, dashPaint, curvePaint, backgroundPaint;
    public TextPaint textPaint;
    public Bitmap contractionBitmap, manualBeatBitmap;
    public TimeFormatUtils.MonitorPoint[] datas;
    /**
     * timeStep is two tickWidths, one labelled column. With 20 ticks across chartWidth, a page has
     * 10 labelled columns.
     */
    public float tocoScale, fhrScale, timeStep, chartWidth, tickWidth;
    /**
     * offsetY and lowerBaseY are the tops of the fhr grid and the toco grid within a page.
     * fhrAreaHeight and lowerPanelHeight are the heights of those two grids.
     */
    public float chartHeight, fhrAreaHeight, lowerPanelHeight, lowerBaseY, offsetY;
    public float leftMargin, rightMargin;
    /**
     * Forces onLayout to recompute the scales even when the bounds are unchanged, because setDatas
     * can change pageCount.
     */
    public boolean needsRelayout;
    public Bitmap cacheBitmap;
    /**
     * Matches the width math in onLayout: pointWidth is tickWidth / 120 and a page has 20 ticks,
     * so 2400 samples fill chartWidth exactly.
     */
    public final int pointsPerPage = 2400;
    public int pageCount = 1;
    public float halfLabelWidth;
    /**
     * Horizontal pixels per sample; the value 2 holds only until onLayout replaces it.
     */
    public float pointWidth = 2;
    public Context context;

    public FhrView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        needsRelayout = false;
        this.context = context;
        initEmptyDatas();
        initPaints();
        this.context = context;
        initEmptyDatas();
        initPaints();
    }

    /**
     * A single sample used when setDatas receives null. The drawing loop starts at index 1, so one
     * sample draws no trace and only the grid appears.
     */
    public TimeFormatUtils.MonitorPoint[] emptyDatas = null;

    public final void initEmptyDatas() {
        emptyDatas = new TimeFormatUtils.MonitorPoint[1];
        emptyDatas[0] = new TimeFormatUtils.MonitorPoint();
        emptyDatas[0].fhr = 0;
        emptyDatas[0].toco = 0;
        emptyDatas[0].manualMark = 0;
    }

    public final void initPaints() {
        Context context = this.context;
        // edge
        chartHeight = AppUtils.dp2px(context, 197);
        // A page reads top to bottom as a 5dp offset, the 112dp fhr grid, a 10dp gap and the 70dp
        // toco grid: 5 + 112 + 10 + 70 = 197, so toco 0 lands exactly at chartHeight.
        fhrAreaHeight = AppUtils.dp2px(context, 112);
        lowerPanelHeight = AppUtils.dp2px(context, 70);

        // column values
        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(R.color.colorFirstTitle));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AppUtils.dp2px(context, 9));
        // Labels are centered at x = halfLabelWidth, so the widest label "100" starts at x 0.
        // leftMargin leaves that width plus 5dp before the grid begins.
        halfLabelWidth = textPaint.measureText("100") / 2;
        leftMargin = (int) (halfLabelWidth * 2 + AppUtils.dp2px(context, 5));
        rightMargin = AppUtils.dp2px(context, 10);


        float strokeWidth = AppUtils.dp2px(context, 1.2f);
        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setColor(context.getResources().getColor(R.color.main));
        mainPaint.setStrokeWidth(AppUtils.dp2px(context, 0.5f));
        horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalLinePaint.setColor(context.getResources().getColor(R.color.monitor_hori_line));
        horizontalLinePaint.setStrokeWidth(AppUtils.dp2px(context, 0.5f));
        verticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalLinePaint.setColor(context.getResources().getColor(R.color.monitor_vertical_line));
        verticalLinePaint.setStrokeWidth(AppUtils.dp2px(context, 0.5f));
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(AppUtils.dp2px(context, 0.5f));
        dashPaint.setColor(context.getResources().getColor(R.color.main));
        // The dash intervals are raw pixels, not dp.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 2));

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(context.getResources().getColor(R.color.main));
        curvePaint.setStrokeWidth(strokeWidth);

        // Decoded once here and reused for every mark onDraw places.
        manualBeatBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_manual_beat);
        contractionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_cont);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.mistyrose));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
    }

    public void setTime(int time) {

        // time / 250 gives a sample count, and pointWidth turns it into pixels. With pointWidth
        // 0.4, time 25000 scrolls 40px. Only x scrolls; y is set to 0.
        scrollTo((int) (time * pointWidth / 250.0F), 0);
    }

    /**
     * Each page index moves down by chartHeight + 15dp, the same stride onMeasure uses. fhrScale
     * maps 210 to the grid top and 50 to the top plus fhrAreaHeight. At 0.7dp per bpm, fhr 140 on
     * page 0 gives 5 + 70 × 0.7 = 54dp.
     */
    public final float fhrToY(int index, int fhr) {
        float top = (chartHeight + AppUtils.dp2px(context, 15)) * index + offsetY;
        return fhrScale * (210 - fhr) + top;
    }

    /**
     * Uses the same page stride, measured from lowerBaseY: 100 maps to the toco grid top and 0 to
     * its bottom. At 0.7dp per unit, toco 40 on page 0 gives 127 + 60 × 0.7 = 169dp.
     */
    public final float tocoToY(int index, int contraction) {
        float top = (chartHeight + AppUtils.dp2px(context, 15)) * index + lowerBaseY;
        return tocoScale * (100 - contraction) + top;
    }

    /**
     * On null, one empty page is drawn. Otherwise pageCount is rounded up: 2400 samples give 1
     * page, 2401 give 2, and an empty array gives 0, so no page is drawn.
     */
    public void setDatas(TimeFormatUtils.MonitorPoint[] datas) {
        needsRelayout = true;
        if (datas == null) {
            this.datas = emptyDatas;
            pageCount = 1;
        } else {
            this.datas = datas;
            pageCount = (datas.length + pointsPerPage - 1) / pointsPerPage;
        }
        // requestLayout is needed as well as invalidate, because the measured height depends on
        // the new pageCount.
        invalidate();
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode; only the height is computed here.
        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int actualHeight;
        // Pages are separated by 15dp gaps, the stride of fhrToY. With 1 page or fewer, the height
        // is a single chartHeight.
        if (pageCount > 1) actualHeight = (int) (chartHeight * pageCount + AppUtils.dp2px(context, 15) * (pageCount - 1));
        else actualHeight = (int) chartHeight;
        // For example, 3 pages measure 3 × 197 + 2 × 15 = 621dp tall.
        setMeasuredDimension(desiredWidth, actualHeight);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || needsRelayout) {
            // If chartWidth comes to 960px, then tickWidth is 48, timeStep 96 and pointWidth 0.4,
            // and 2400 × 0.4 = 960.
            chartWidth = (right - left) - leftMargin - rightMargin;
            tickWidth = chartWidth / 20;
            timeStep = tickWidth + tickWidth;
            offsetY = AppUtils.dp2px(context, 5);
            // Spreads the 160-bpm range over the fhr grid height: 112dp / 160 gives 0.7dp per bpm.
            fhrScale = fhrAreaHeight / (210 - 50);
            // The fhr grid ends at offsetY + fhrAreaHeight = 117dp, so the toco grid starts 10dp
            // lower, at 127dp.
            lowerBaseY = fhrAreaHeight + AppUtils.dp2px(context, 15);
            tocoScale = lowerPanelHeight / 100;


            int blockWidth = (int) AppUtils.dp2px(context, 10);
            pointWidth = tickWidth / 120;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A bitmap the size of the view is created on every draw, filled with all pages, then
        // copied to the view canvas at the end.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);

        for (int i = 0; i < pageCount; ++i) {

            // Shades the band between fhr 160 and fhr 110 across the chart width.
            cacheCanvas.drawRect(leftMargin, fhrToY(i, 160), leftMargin + chartWidth, fhrToY(i, 110), backgroundPaint);

            // time labels
            for (int j = 1; j <= 10; ++j) {
                // Label j sits on the j-th solid column line, and numbering continues across
                // pages, so page 1 shows 11 to 20. The y is midway between fhr 46 and toco 98, in
                // the gap between the grids.
                cacheCanvas.drawText((String.valueOf(i * 10 + j) + "'"), leftMargin + timeStep * j, (tocoToY(i, 98) + fhrToY(i, 46)) / 2, textPaint);
            }

            // toco
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 0), leftMargin + chartWidth, tocoToY(i, 0), mainPaint);
            // The toco lines alternate: multiples of 20 use mainPaint and the odd tens use
            // horizontalLinePaint.
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 10), leftMargin + chartWidth, tocoToY(i, 10), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 20), leftMargin + chartWidth, tocoToY(i, 20), mainPaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 30), leftMargin + chartWidth, tocoToY(i, 30), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 40), leftMargin + chartWidth, tocoToY(i, 40), mainPaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 50), leftMargin + chartWidth, tocoToY(i, 50), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 60), leftMargin + chartWidth, tocoToY(i, 60), mainPaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 70), leftMargin + chartWidth, tocoToY(i, 70), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 80), leftMargin + chartWidth, tocoToY(i, 80), mainPaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 90), leftMargin + chartWidth, tocoToY(i, 90), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, tocoToY(i, 100), leftMargin + chartWidth, tocoToY(i, 100), mainPaint);

            // fhr
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 50), leftMargin + chartWidth, fhrToY(i, 50), mainPaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 60), leftMargin + chartWidth, fhrToY(i, 60), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 70), leftMargin + chartWidth, fhrToY(i, 70), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 80), leftMargin + chartWidth, fhrToY(i, 80), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 90), leftMargin + chartWidth, fhrToY(i, 90), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 100), leftMargin + chartWidth, fhrToY(i, 100), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 110), leftMargin + chartWidth, fhrToY(i, 110), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 120), leftMargin + chartWidth, fhrToY(i, 120), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 130), leftMargin + chartWidth, fhrToY(i, 130), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 140), leftMargin + chartWidth, fhrToY(i, 140), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 150), leftMargin + chartWidth, fhrToY(i, 150), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 160), leftMargin + chartWidth, fhrToY(i, 160), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 170), leftMargin + chartWidth, fhrToY(i, 170), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 180), leftMargin + chartWidth, fhrToY(i, 180), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 190), leftMargin + chartWidth, fhrToY(i, 190), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 200), leftMargin + chartWidth, fhrToY(i, 200), horizontalLinePaint);
            cacheCanvas.drawLine(leftMargin, fhrToY(i, 210), leftMargin + chartWidth, fhrToY(i, 210), mainPaint);

            // Draws 11 solid verticals, one per timeStep; x 0 and x 10 are the left and right
            // borders. Each grid is drawn separately, so the gap between them stays clear.
            for (int x = 0; x <= 10; x++) {
                cacheCanvas.drawLine(leftMargin + x * timeStep, fhrToY(i, 210), leftMargin + x * timeStep, fhrToY(i, 50), mainPaint);
                cacheCanvas.drawLine(leftMargin + x * timeStep, tocoToY(i, 100), leftMargin + x * timeStep, tocoToY(i, 0), mainPaint);

            }

            // Dashed verticals sit one tickWidth in, halfway between the solid lines.
            for (int x = 0; x < 10; ++x) {
                Path fhrPath = new Path();
                fhrPath.moveTo(leftMargin + tickWidth + x * timeStep, fhrToY(i, 210));
                fhrPath.lineTo(leftMargin + tickWidth + x * timeStep, fhrToY(i, 50));
                cacheCanvas.drawPath(fhrPath, dashPaint);

                Path tocoPath = new Path();
                tocoPath.moveTo(leftMargin + tickWidth + x * timeStep, tocoToY(i, 100));
                tocoPath.lineTo(leftMargin + tickWidth + x * timeStep, tocoToY(i, 0));
                cacheCanvas.drawPath(tocoPath, dashPaint);
            }

            // axis labels
            cacheCanvas.drawText("60", halfLabelWidth, fhrToY(i, 57), textPaint);
            cacheCanvas.drawText("90", halfLabelWidth, fhrToY(i, 87), textPaint);
            cacheCanvas.drawText("120", halfLabelWidth, fhrToY(i, 117), textPaint);
            cacheCanvas.drawText("150", halfLabelWidth, fhrToY(i, 147), textPaint);
            cacheCanvas.drawText("180", halfLabelWidth, fhrToY(i, 177), textPaint);
            cacheCanvas.drawText("210", halfLabelWidth, fhrToY(i, 207), textPaint);

            cacheCanvas.drawText("0", halfLabelWidth, tocoToY(i, -4), textPaint);
            cacheCanvas.drawText("20", halfLabelWidth, tocoToY(i, 20 - 4), textPaint);
            cacheCanvas.drawText("40", halfLabelWidth, tocoToY(i, 40 - 4), textPaint);
            cacheCanvas.drawText("60", halfLabelWidth, tocoToY(i, 60 - 4), textPaint);
            cacheCanvas.drawText("80", halfLabelWidth, tocoToY(i, 80 - 4), textPaint);
            cacheCanvas.drawText("100", halfLabelWidth, tocoToY(i, 100 - 4), textPaint);

            if (datas != null ) {
                // For example, 2500 samples give pageCount 2: page 0 draws 2400 and page 1 draws
                // 2500 − 2400 = 100. Samples are read globally at i × pointsPerPage + index.
                int count = (i == pageCount - 1) ? datas.length - i * pointsPerPage : pointsPerPage;
                // The loop starts at 1 because each step draws the segment from the previous
                // sample. No segment joins the last sample of one page to the first of the next.
                for (int index = 1; index < count; ++index) {

                    // fhr feeds the upper trace through fhrToY, and toco feeds the lower
                    // trace through tocoToY.
                    TimeFormatUtils.MonitorPoint prevPoint = datas[i * pointsPerPage + index - 1];
                    int prevFhr = datas[i * pointsPerPage + index - 1].fhr;
                    int fhr = datas[i * pointsPerPage + index].fhr;
                    int prevToco = datas[i * pointsPerPage + index - 1].toco;
                    int toco = datas[i * pointsPerPage + index].toco;

                    float offset = 0 * tickWidth;
                    // x restarts at leftMargin on every page, so position depends only on the
                    // index within the page.
                    float prevX = offset + (index - 1) * pointWidth + this.leftMargin;
                    float x = offset + index * pointWidth + this.leftMargin;
                    float prevFhrY = fhrToY(i, prevFhr);
                    float fhrY = fhrToY(i, fhr);
                    float prevTocoY = tocoToY(i, prevToco);
                    float tocoY = tocoToY(i, toco);

                    BigDecimal fhrChange = new BigDecimal(prevFhr - fhr);
                    // An absolute change of 30 or less counts as small. So 140 to 170 draws a
                    // line, while 140 to 171 draws only a point at the new value.
                    boolean isSmall = fhrChange.abs().intValue() <= 30;

                    // jumps above 30 bpm are drawn as a point instead of a line
                    curvePaint.setColor(getResources().getColor(R.color.main));
                    // Both ends must lie within 50..210, or nothing is drawn for the fhr trace at
                    // this step.
                    if (prevFhr >= 50 && prevFhr <= 210 && fhr >= 50 && fhr <= 210) {
                        if (isSmall) cacheCanvas.drawLine(prevX, prevFhrY, x, fhrY, curvePaint);
                        else cacheCanvas.drawPoint(x, fhrY, curvePaint);
                    }
                    curvePaint.setColor(getResources().getColor(R.color.monitor_contraction_line_color));
                    // A negative toco at either end skips that segment.
                    if (toco >= 0 && prevToco >= 0) cacheCanvas.drawLine(prevX, prevTocoY, x, tocoY, curvePaint);
                    // The bitmap's left edge sits half a point left of the sample's x, and its top
                    // is aligned with the fhr grid top.
                    if (datas[i * pointsPerPage + index].manualMark == 1) {
                        cacheCanvas.drawBitmap(manualBeatBitmap,
                                index * pointWidth + 0 * tickWidth + this.leftMargin - pointWidth / 2, fhrToY(i, 210), null);
                    }
                    // Placed like the manual mark above, but with its top aligned to the toco grid
                    // top.
                    if (datas[i * pointsPerPage + index].tocoResetMark == 1) {
                        cacheCanvas.drawBitmap(contractionBitmap,
                                index * pointWidth + 0 * tickWidth + this.leftMargin - pointWidth / 2, tocoToY(i, 100), null);
                    }

                }
            }
        }

        // Copies the finished bitmap onto the view canvas at the origin.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);

    }
}
