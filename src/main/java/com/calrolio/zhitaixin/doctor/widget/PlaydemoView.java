/*
 * Draws a scrollable, pinch-zoomable playback chart from an array of MonitorPoint: an upper fhr
 * curve on a 50–210 axis and a lower toco curve on a 0–100 axis, with a minute grid, scale labels,
 * per-point mark bitmaps and a fixed index marker. setDatas stores the points and requests layout.
 * onLayout then derives the axis geometry, the point spacing zoomLevel and the scroll limit
 * maxScrollX from axisWidth, which initPaints must set first. Touch handling turns horizontal
 * drags into scroll positions and pinches into zoom steps. setPosition turns a scroll position
 * into a play time at 250 ms per point, seeks the MediaPlayer and pushes the time to the
 * PlayReportActivity reached through the scroll listener. setTime maps a play time back to a
 * scroll position.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;
import com.calrolio.zhitaixin.doctor.ui.report.TimeFormatUtils.MonitorPoint;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.math.BigDecimal;

import app.report.listener.PlaydemoListener;

/**
 * 报告回放曲线自绘控件
 */
public class PlaydemoView extends View {


    public Context context;

    /**
     * Base unit of the layout, set to 56 dp in initPaints; the content width, the default minute
     * width, the point spacing and the marker position are all multiples of it.
     */
    public int axisWidth;

    public TextPaint textPaint;

    /**
     * Points being drawn; each index is one sample, placed zoomLevel pixels after the previous
     * one.
     */
    public MonitorPoint[] dataItems = null;

    /**
     * Y of the fhr value 210; together with fhrScale (pixels per fhr unit) it is computed in
     * onLayout from the view height.
     */
    public float fhrTop;

    public float fhrScale;

    /**
     * Y of the toco value 100; together with tocoScale (pixels per toco unit) it is computed in
     * onLayout.
     */
    public float tocoTop;

    public float tocoScale;

    public Paint dataPaint;

    public Paint mainGridPaint;
    public Paint thinLinePaint;
    public Paint verticalLinePaint;
    public Paint backgroundPaint;
    /**
     * Set to 9 * axisWidth; the pinch limits and the zoom factor shown to the user are fractions
     * of it.
     */
    public int contentWidth;
    /**
     * Largest scroll offset, zoomLevel * (points - 1), which brings the last point under the index
     * marker.
     */
    public int maxScrollX;

    public Bitmap manualBeatBitmap;
    public Bitmap contBitmap;
    public Bitmap indexBitmap;

    /**
     * Finger distance at the last zoom step, so that each step needs a further change of more than
     * 33 px.
     */
    public float lastSpan = 1;
    /**
     * Distance in pixels between the first two pointers; callers must only use it while at least
     * two pointers are down.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Gesture state codes used in dispatchTouchEvent: 0 idle or a small move, 1 two fingers down
     * far enough apart to pinch, 2 a zoom step has just been applied, 3 dragging horizontally.
     */
    public int touchState=0;
    public int lastTouchX;
    public boolean zoomMinReached;
    public boolean zoomMaxReached;

    /**
     * Data start offset in axisWidth units: point 0 and the "0min" label are drawn at 3 *
     * axisWidth, the same place the index marker sits on screen.
     */
    public final float dataScale = 3.0f;
    /**
     * Pixels between neighbouring points, always pixelsPerMinute / 240 after layout or a zoom
     * step, since one minute holds 240 points.
     */
    public float zoomLevel = 2.0f;
    /**
     * Width of one minute on the chart; it starts at 3 * axisWidth and is halved or doubled by
     * pinching.
     */
    public float pixelsPerMinute;


    /**
     * Both init methods run twice; each run overwrites the same fields with new objects, so the
     * resulting state is that of a single run.
     */
    public PlaydemoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initDefaultItems();
        initPaints();
        this.context = context;
        initDefaultItems();
        initPaints();
    }


    /**
     * Set by setDatas and never cleared here, so after the first data set every layout pass
     * recomputes the geometry and resets the zoom to its default.
     */
    public boolean dataSet = false;
    public MonitorPoint[] defaultItems = null;
    /**
     * Builds a one-point series with all values 0; as there is no second point, onDraw draws no
     * segments or marks for it and maxScrollX becomes 0.
     */
    public final void initDefaultItems() {
        defaultItems = new MonitorPoint[1];
        MonitorPoint defaultItem = new MonitorPoint();
        defaultItems[0] = defaultItem;
        defaultItem.fhr = 0;
        defaultItem.toco = 0;

        defaultItem.toco = 0;
        defaultItem.tocoResetMark = 0;
        defaultItem.manualMark = 0;
    }

    public void setDatas(MonitorPoint[] datas) {
        dataSet = true;

        // A null argument falls back to defaultItems, so onDraw and onLayout never see a null
        // array after this call.
        if (datas == null) {//没有数据则使用默认数据
            dataItems = defaultItems;
        } else {
            dataItems = datas;
        }
        invalidate();
        // The layout request is what makes onLayout recompute maxScrollX for the new length;
        // invalidate alone would leave the old scroll limit.
        super.requestLayout();//每次设置数据都要进行重新布局显示
    }

    /**
     * Handles every event itself and returns true, so the view keeps receiving the whole gesture.
     * A move counts as a drag only past 10 px from lastTouchX, and a pinch needs more than 33 px
     * of span change per step.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
            final int action = event.getAction();

            // The switch masks the action so that pointer-down and pointer-up of a second finger
            // arrive as their own cases.
            switch (action & event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    touchState = 0;
                    lastTouchX = (int) event.getX();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpan = spacing(event);
                    // Two fingers closer than 10 px do not start a pinch, which avoids a span of
                    // almost zero.
                    if (lastSpan > 10f) {
                        touchState = 1;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchState == 1) {
                        touchState = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 1) {
                        zoomMinReached = false;
                        zoomMaxReached = false;
                        float span = spacing(event);
                        float change = span - lastSpan;

                        // Example: lastSpan 200 and span 250 give change 50, which doubles
                        // pixelsPerMinute. Because lastSpan is reset only when a step fires, slow
                        // pinches still add up to a step.
                        if (Math.abs(change) > 33) {
                            lastSpan = span;
                            if (change < 0) {//缩小
                                pixelsPerMinute = pixelsPerMinute / 2.0f;
                                // With contentWidth = 9 * axisWidth, the minimum is 0.75 *
                                // axisWidth and the maximum is 3 * axisWidth, a 4x range. The
                                // default of 3 * axisWidth already sits at the maximum.
                                float minPixelsPerMinute = contentWidth / 12.0f;
                                if (pixelsPerMinute < minPixelsPerMinute) {
                                    pixelsPerMinute = minPixelsPerMinute;
                                    zoomMinReached = true;
                                }

                            } else {//放大
                                pixelsPerMinute = pixelsPerMinute * 2.0f;
                                float maxPixelsPerMinute = contentWidth / 3.0f;
                                if (pixelsPerMinute > maxPixelsPerMinute) {
                                    pixelsPerMinute = maxPixelsPerMinute;
                                    zoomMaxReached = true;
                                }
                            }
                            // 数据点间距跟随分钟格（每分钟 240 个点），可滑动的范围随之更新
                            zoomLevel = pixelsPerMinute / 240;
                            // The scroll limit is rescaled with the new spacing, but the current
                            // scroll offset is left as it is.
                            if (dataItems != null)
                                maxScrollX = (int) (zoomLevel * (dataItems.length - 1));
                            //提示当前缩放倍数
                            String text = "X" + (int) (12.0f * pixelsPerMinute / contentWidth);
                            if (zoomMaxReached) {
                                text = "已是最大比例";
                            } else if (zoomMinReached) {
                                text = "已是最小比例";
                            }
                            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // State 2 ends this pinch's zoom branch; the next move is judged as a
                            // possible drag by the else branch.
                            touchState = 2;
                            invalidate();

                        }
                    } else {
                        // The drag check runs on every move without a pinch in progress, so the
                        // state drops back to 0 once the finger is within 10 px of the last
                        // applied x.
                        if (Math.abs(event.getX() - lastTouchX) > 10) {
                            touchState = 3;
                        } else {
                            touchState = 0;
                        }
                    }
                    // 继续执行滑动处理
                case MotionEvent.ACTION_UP:
                    // Reached both from ACTION_UP and by falling through from ACTION_MOVE. The
                    // finger's travel since lastTouchX is subtracted from the scroll, so moving
                    // left scrolls forward in time.
                    if (touchState == 3) {
                        int currentScrollX = getScrollX();
                        int currentX = (int) event.getX();
                        currentScrollX += (lastTouchX - currentX);
                        lastTouchX = currentX;
                        int tx = Math.max(0,
                                Math.min(currentScrollX, maxScrollX));

                        // The clamped target is applied, 0 included, so the start can be reached.
                        setPosition(tx);
                    }
                    break;
            }
        return true;
    }

    /**
     * Scrolls to scrollX and derives the play position in ms as scrollX * 250 / zoomLevel.
     * Example: scrollX 210 at zoomLevel 2.1 is point 100, which is 25000 ms.
     */
    private void setPosition(int scrollX){

        scrollTo(scrollX,0);

        /**
         * 播放器同步
         * */
        //播放当前进度
        int playPosition = (int) (scrollX * 250 / zoomLevel);
        //滑动跳转播放
        if(mediaPlayer != null){
            mediaPlayer.seekTo(playPosition);
        }
        /**
         * 同步到界面
         * */
        if(scrollListener != null){
            // The listener must be a PlaydemoListener, because the cast is unchecked; the activity
            // is read from its field.
            PlayReportActivity activity = ((PlaydemoListener) scrollListener).activity;
            activity.playTime = playPosition;
            // Scrolling back before the end turns the restart label into the play label. A
            // position at or past the duration leaves the label as it is.
            if(playPosition < activity.reportModel.duration){
                if(activity.playReportText.getText().equals(activity.getString(R.string.report_restart))){
                    activity.playReportText.setText(R.string.report_play);
                }
            }
            PlayReportActivity.updateProgress(activity,activity.playTime);
        }

    }

    public MediaPlayer mediaPlayer;

    public void setMediaPlay(MediaPlayer mediaPlayer){
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Takes the sizes from both specs whatever their mode, so wrap_content fills the space the
     * parent offers.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example for a 760 px height: fhrTop 18 and fhrScale (488 - 18) / 160 = 2.9375, so 210
        // lands at 18 and 50 at 488. tocoTop is 530 and tocoScale (743 - 530) / 100 = 2.13, so 0
        // lands at 743.
        if (changed || dataSet) {//视图大小改变或设置了数据时重新计算布局参数
            int viewHeight = bottom - top;
            contentWidth = 9 * axisWidth;
            pixelsPerMinute = 3.0f * axisWidth;

            //上方曲线(50~210)与下方曲线(0~100)的纵向位置和每刻度高度
            fhrTop = viewHeight * 18 / 760;

            fhrScale = (viewHeight * (488) / 760 - fhrTop) / (210 - 50);
            tocoTop = viewHeight * 530 / 760;
            tocoScale = (viewHeight * (743) / 760 - tocoTop) / 100;

            //数据点间距
            zoomLevel = axisWidth/80.f;
            if (dataItems != null)
                maxScrollX = (int) (zoomLevel * (dataItems.length - 1));
        }
    }

    /**
     * Called with a play time in ms so that the chart follows playback; it does not seek the
     * player or notify the activity.
     */
    public void setTime(int time){
        // Inverse of setPosition: time 25000 ms with zoomLevel 2.1 gives x 210. This keeps the
        // point being played under the index marker.
        int x = (int) (time * zoomLevel /250.0f);
        scrollTo(x,0);
    }

    /**
     * Draws in content coordinates. The grid, time labels and data scroll with getScrollX(), while
     * the scale labels and the index marker add scrollX so they keep their place on screen.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        //画背景
        canvas.drawRect(0, fhrToY(160), contentWidth * 50, fhrToY(110), backgroundPaint);

        //画坐标
        int scrollX = getScrollX();

        // Example with axisWidth 100: contentWidth 900 and pixelsPerMinute 300 give 6 minutes. At
        // scrollX 600, index 2 gives minutes 0 to 4, since a negative start is clamped to 0.
        int minutePerScreen = (int) (2 * contentWidth / pixelsPerMinute);//绘制范围内的分钟数

        int index = (int) (scrollX / pixelsPerMinute);
        int startIndex = index - (minutePerScreen) / 2;
        startIndex = startIndex < 0 ? 0 : startIndex;
        int endIndex = index + (minutePerScreen) / 2;

        // The label step grows as the zoom shrinks: 300 / 300 = 1 labels every minute, and at 75
        // px per minute 300 / 75 = 4 labels every fourth minute.
        int step = (int) (contentWidth / 3 / pixelsPerMinute);
        for (int i = startIndex; i < endIndex; i++) {
            if (i % step == 0) {//步长刚好

                String timeText = String.valueOf(i)+"min";

                float y;
                float x;

                x = i * pixelsPerMinute + contentWidth / 3.0f;
                y = (tocoToY(98) + fhrToY(46)) / 2.0f;
                canvas.drawText(timeText, x, y, textPaint);
            }
            //画网格
            //画宫缩网格参考线
            canvas.drawLine(0, tocoToY(0), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(0), mainGridPaint);
            canvas.drawLine(0, tocoToY(10), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(10), thinLinePaint);
            canvas.drawLine(0, tocoToY(20), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(20), mainGridPaint);
            canvas.drawLine(0, tocoToY(30), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(30), thinLinePaint);
            canvas.drawLine(0, tocoToY(40), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(40), mainGridPaint);
            canvas.drawLine(0, tocoToY(50), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(50), thinLinePaint);
            canvas.drawLine(0, tocoToY(60), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(60), mainGridPaint);
            canvas.drawLine(0, tocoToY(70), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(70), thinLinePaint);
            canvas.drawLine(0, tocoToY(80), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(80), mainGridPaint);
            canvas.drawLine(0, tocoToY(90), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(90), thinLinePaint);
            canvas.drawLine(0, tocoToY(100), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, tocoToY(100), mainGridPaint);

            //画胎心网格参考线
            canvas.drawLine(0, fhrToY(50), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(50), thinLinePaint);
            canvas.drawLine(0, fhrToY(60), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(60), mainGridPaint);
            canvas.drawLine(0, fhrToY(70), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(70), thinLinePaint);
            canvas.drawLine(0, fhrToY(80), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(80), thinLinePaint);
            canvas.drawLine(0, fhrToY(90), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(90), mainGridPaint);
            canvas.drawLine(0, fhrToY(100), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(100), thinLinePaint);
            canvas.drawLine(0, fhrToY(110), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(110), thinLinePaint);
            canvas.drawLine(0, fhrToY(120), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(120), mainGridPaint);
            // thinLinePaint is shared, so its colour is changed only for the 130 and 140 lines and
            // set back at once. Otherwise later lines and later frames would use white.
            thinLinePaint.setColor(getResources().getColor(R.color.white));
            //错位阴影
            canvas.drawLine(0, fhrToY(130), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(130), thinLinePaint);
            canvas.drawLine(0, fhrToY(140), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(140), thinLinePaint);
            thinLinePaint.setColor(getResources().getColor(R.color.monitor_hori_thin_line));

            canvas.drawLine(0, fhrToY(150), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(150), mainGridPaint);
            canvas.drawLine(0, fhrToY(160), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(160), thinLinePaint);
            canvas.drawLine(0, fhrToY(170), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(170), thinLinePaint);
            canvas.drawLine(0, fhrToY(180), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(180), mainGridPaint);
            canvas.drawLine(0, fhrToY(190), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(190), thinLinePaint);
            canvas.drawLine(0, fhrToY(200), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(200), thinLinePaint);
            canvas.drawLine(0, fhrToY(210), 0 + pixelsPerMinute * i + pixelsPerMinute * 2, fhrToY(210), mainGridPaint);

            //竖线
            canvas.drawLine(pixelsPerMinute + i * pixelsPerMinute, fhrToY(210), pixelsPerMinute + i * pixelsPerMinute, fhrToY(50), verticalLinePaint);
            canvas.drawLine(pixelsPerMinute / 3 * 1 + i * pixelsPerMinute, fhrToY(210), pixelsPerMinute / 3 * 1 + i * pixelsPerMinute, fhrToY(50), verticalLinePaint);
            canvas.drawLine(pixelsPerMinute / 3 * 2 + i * pixelsPerMinute, fhrToY(210), pixelsPerMinute / 3 * 2 + i * pixelsPerMinute, fhrToY(50), verticalLinePaint);

            canvas.drawLine(pixelsPerMinute + i * pixelsPerMinute, tocoToY(100), pixelsPerMinute + i * pixelsPerMinute, tocoToY(0), verticalLinePaint);
            canvas.drawLine(pixelsPerMinute / 3 * 1 + i * pixelsPerMinute, tocoToY(100), pixelsPerMinute / 3 * 1 + i * pixelsPerMinute, tocoToY(0), verticalLinePaint);
            canvas.drawLine(pixelsPerMinute / 3 * 2 + i * pixelsPerMinute, tocoToY(100), pixelsPerMinute / 3 * 2 + i * pixelsPerMinute, tocoToY(0), verticalLinePaint);
        }

        //fhr刻度值
        canvas.drawText(String.valueOf(60), axisWidth / 2 + scrollX, fhrToY(57), textPaint);
        canvas.drawText(String.valueOf(90), axisWidth / 2 + scrollX, fhrToY(87), textPaint);

        canvas.drawText(String.valueOf(120), axisWidth / 2 + scrollX, fhrToY(117), textPaint);
        canvas.drawText(String.valueOf(150), axisWidth / 2 + scrollX, fhrToY(147), textPaint);
        canvas.drawText(String.valueOf(180), axisWidth / 2 + scrollX, fhrToY(177), textPaint);
        canvas.drawText(String.valueOf(210), axisWidth / 2 + scrollX, fhrToY(207), textPaint);

        //toco刻度值
        canvas.drawText(String.valueOf(0), axisWidth / 2 + scrollX, tocoToY(-4), textPaint);

        canvas.drawText(String.valueOf(20), axisWidth / 2 + scrollX, tocoToY(16), textPaint);
        canvas.drawText(String.valueOf(40), axisWidth / 2 + scrollX, tocoToY(36), textPaint);
        canvas.drawText(String.valueOf(60), axisWidth / 2 + scrollX, tocoToY(56), textPaint);
        canvas.drawText(String.valueOf(80), axisWidth / 2 + scrollX, tocoToY(76), textPaint);
        canvas.drawText(String.valueOf(100), axisWidth / 2 + scrollX, tocoToY(96), textPaint);

        //画数据
        if (this.dataItems != null) {
            int len = this.dataItems.length;


            // Every segment joins point i-1 to point i, so an array with fewer than two points
            // draws nothing here.
            for (int i = 1; i < len; i ++) {//从第二个点的数据开始画线
                MonitorPoint preItem = this.dataItems[i-1];
                int fromFhr = preItem.fhr;
                MonitorPoint curItem = this.dataItems[i];
                int toFhr = curItem.fhr;
                int fromToco = preItem.toco;
                int toToco = curItem.toco;

                float span = zoomLevel;
                float x1 = axisWidth*dataScale + (i-1)*span;
                float x2 = axisWidth*dataScale + i*span;
                float fromFhrY = fhrToY(fromFhr);
                float toFhrY = fhrToY(toFhr);
                float fromTocoY = tocoToY(fromToco);
                float toTocoY = tocoToY(toToco);

                // An fhr jump larger than 30 is drawn as a lone point instead of a connecting
                // line.
                boolean isDrawFhrLine = (new BigDecimal(fromFhr - toFhr).abs().intValue() <= 30);

                dataPaint.setColor(getResources().getColor(R.color.black));
                // An fhr segment is drawn only when both ends are inside the 50–210 axis range.
                if ((fromFhr >= 50 && fromFhr <= 210) && (toFhr >= 50 && toFhr <= 210)) {
                    if (isDrawFhrLine) {
                        canvas.drawLine(x1, fromFhrY, x2, toFhrY, dataPaint);
                    } else {
                        canvas.drawPoint(x2, toFhrY, dataPaint);
                    }

                }

                dataPaint.setColor(getResources().getColor(R.color.monitor_contraction_line_color));
                // A negative toco value on either end leaves that segment out.
                if(toToco>=0 && fromToco>=0) {
                    canvas.drawLine(x1, fromTocoY, x2, toTocoY, dataPaint);
                }

                // manualMark == 1 puts the manual mark on the point; tocoResetMark == 1 puts the
                // cont mark.
                if (this.dataItems[i].manualMark == 1) {
                    //画手动标记
                    canvas.drawBitmap(manualBeatBitmap, x2 - zoomLevel / 2, fhrToY(210), null);
                }

                if (this.dataItems[i].tocoResetMark == 1) {
                    //画cont标记
                    canvas.drawBitmap(contBitmap, x2 - zoomLevel / 2, tocoToY(100), null);
                }

            }
        }
        // The index marker stays at a fixed screen position, 3 * axisWidth from the left edge,
        // over the top of the fhr area.
        canvas.drawBitmap(indexBitmap, scrollX + axisWidth*3 -indexBitmap.getWidth()/2, fhrToY(210) - indexBitmap.getHeight() / 2, null);



    }

    /**
     * Must run before onLayout, because it sets axisWidth, and before onDraw, because it creates
     * every Paint and Bitmap that drawing uses.
     */
    public final void initPaints() {
        axisWidth = AppUtils.dpToPx(context, 56);//坐标轴宽度

        //main dataPaint
        int mainStrokeWidth = AppUtils.dpToPx(context, 1.2f);
        mainGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainGridPaint.setColor(this.context.getResources().getColor(R.color.main));
        mainGridPaint.setStrokeWidth(AppUtils.dpToPx(context, 0.5f));
        thinLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thinLinePaint.setColor(this.context.getResources().getColor(R.color.monitor_hori_thin_line));
        thinLinePaint.setStrokeWidth(AppUtils.dpToPx(context, 0.5f));

        verticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalLinePaint.setColor(this.context.getResources().getColor(R.color.monitor_vertical_line));
        verticalLinePaint.setStrokeWidth(AppUtils.dpToPx(context, 0.5f));

        //胎心、宫缩dataPaint
        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(this.context.getResources().getColor(R.color.black));
        dataPaint.setStrokeWidth(mainStrokeWidth);

        manualBeatBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_manual_beat);
        contBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_cont);

        indexBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_play_index);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(this.context.getResources().getColor(R.color.mistyrose));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        textPaint = new TextPaint();
        textPaint.setColor(this.context.getResources().getColor(R.color.colorFirstTitle));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AppUtils.dpToPx(context, 13));
    }

    /**
     * 210 maps to fhrTop, and each unit below it moves down by fhrScale.
     */
    public final float fhrToY(int value) {
        int max = 210;
        // Example with fhrTop 18 and fhrScale 2.9375: 150 maps to 18 + 2.9375 * 60 = 194.25.
        // Values above 210 map above fhrTop.
        return fhrTop + fhrScale * (max - value);
    }

    /**
     * 100 maps to tocoTop, and 0 maps to tocoTop + 100 * tocoScale.
     */
    public final float tocoToY(int value) {
        int max = 100;
        // Example with tocoTop 530 and tocoScale 2.13: 40 maps to 530 + 2.13 * 60 = 657.8.
        return tocoTop + tocoScale * (max - value);
    }

    /**
     * The listener given here must be a PlaydemoListener whose activity is set, because
     * setPosition casts it and reads that field.
     */
    public void setScrollListener(ScrollListener listener){
        this.scrollListener = listener;
    }

    public ScrollListener scrollListener;
    /**
     * Declares no methods; it serves only as the type of the listener field that setPosition
     * casts.
     */
    public interface ScrollListener{
    }
}
