/*
 * Draws a two-panel trace of MonitorPoint samples: fhr values on an upper scale from 50 to 210 and
 * toco values on a lower scale from 0 to 100. setDatas stores the array, flags needsRelayout and
 * requests layout. onMeasure then widens the view to fit the samples, and onLayout derives
 * spacing, scales and offsets from dp sizes. onDraw renders grid, labels, traces and marks into an
 * offscreen bitmap, then copies it to the real canvas, in slices when it is wider than the canvas
 * allows. fhrToY and tocoToY turn sample values into pixel rows and only give useful results after
 * onLayout has run.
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
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.TimeFormatUtils.MonitorPoint;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.math.BigDecimal;

public class FhrDetailView extends View {

	/**
	 * Fixed measured height of 290dp; onMeasure ignores the height spec and always uses this.
	 */
	public float viewHeight;
	/**
	 * Pixel height spanned by the 160-unit fhr range; fhrScale divides it by 160.
	 */
	public float fhrAreaHeight;
	/**
	 * Pixel height of the 0 to 100 toco range; tocoScale divides it by 100.
	 */
	public float tocoAreaHeight;
	/**
	 * Left inset for the value labels: the width of "100" plus 5dp, truncated to whole pixels.
	 */
	public float leftMargin;
	/**
	 * 15dp; in the shown code it is used only as the right-hand inset in plotWidth and in
	 * onMeasure's width, never as a top offset.
	 */
	public float topMargin;
	/**
	 * Solid lines: panel edges, toco multiples of 20 and each xStep block boundary.
	 */
	public Paint majorGridPaint;
	public Paint gridPaint;
	public Paint thinGridPaint;
	public Paint dashedPaint;
	public Paint dataPaint;

	public float gridStep;// 最小格子的距离
	public float xStep;// 每个时间刻度的距离
	public float plotWidth;// 描图的宽度

	public Paint backgroundPaint;
	public TextPaint labelPaint;
	/**
	 * Labels are centred on this x, so they stay inside leftMargin.
	 */
	public float halfLabelWidth;

	/**
	 * Pixel row of fhr 210, the top of the upper panel; set in onLayout.
	 */
	public float fhrTopOffset;
	public float fhrScale;
	/**
	 * Pixel row of toco 100: fhrAreaHeight plus 30dp, leaving a 20dp gap below the fhr panel,
	 * which ends at 10dp plus fhrAreaHeight.
	 */
	public float tocoTopOffset;
	public float tocoScale;
	/**
	 * Horizontal pixels per sample; 2 only until onLayout sets it to gridStep / 60.
	 */
	public float pointWidth = 2f;
	public Bitmap manualBeatBitmap;
	public Bitmap contractionBitmap;
	/**
	 * Single all-zero point shown when setDatas receives null.
	 */
	public MonitorPoint[] defaultDatas = null;
	public MonitorPoint[] datas;
	public Context context;
	/**
	 * Full-size offscreen bitmap, allocated anew on each onDraw.
	 */
	public Bitmap bufferBitmap;
	public boolean needsRelayout = false;
	public FhrDetailView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initDefaultData();
		initPaints();
		this.context = context;
		initDefaultData();
		initPaints();
	}

	public final void initDefaultData() {
		defaultDatas = new MonitorPoint[1];
		defaultDatas[0] = new MonitorPoint();
		defaultDatas[0].fhr = 0;
		defaultDatas[0].toco = 0;
		defaultDatas[0].tocoResetMark = 0;
		defaultDatas[0].manualMark = 0;
	}

	/**
	 * Higher values map higher up: 210 gives fhrTopOffset and 50 gives fhrTopOffset +
	 * fhrAreaHeight. With fhrAreaHeight 300px, 130 lands (300 / 160) · 80 = 150px below the top.
	 * Values outside 50 to 210 land outside the panel.
	 */
	public final float fhrToY(int y) {
		return fhrTopOffset + fhrScale * (210 - y);
	}

	/**
	 * 100 maps to tocoTopOffset and 0 to tocoTopOffset + tocoAreaHeight; negative values fall
	 * below the panel.
	 */
	public final float tocoToY(int y) {
		return tocoTopOffset + tocoScale * (100 - y);
	}

	/**
	 * Sets only sizes that do not depend on the view width; grid spacing and scales wait for
	 * onLayout.
	 */
	public final void initPaints() {
		viewHeight = AppUtils.dp2px(this.context, 290);

		fhrAreaHeight = AppUtils.dp2px(this.context, 150);
		tocoAreaHeight = AppUtils.dp2px(this.context, 100);

		labelPaint = new TextPaint();
		labelPaint.setColor(this.context.getResources().getColor(R.color.colorFirstTitle));//颜色
		labelPaint.setTextAlign(Paint.Align.CENTER);

		labelPaint.setTextSize(AppUtils.dp2px(this.context, 11));//字号大小
		halfLabelWidth = labelPaint.measureText("100") / 2;
		leftMargin = (int)(halfLabelWidth * 2 + AppUtils.dp2px(this.context, 5));
		topMargin = AppUtils.dp2px(this.context, 15);

		float dataStrokeWidth = AppUtils.dp2px(this.context, 1.2f);

		majorGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		majorGridPaint.setColor(this.context.getResources().getColor(R.color.main));//颜色
		majorGridPaint.setStrokeWidth(AppUtils.dp2px(this.context, 0.5f));//线宽

		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(this.context.getResources().getColor(R.color.monitor_hori_line));//颜色
		gridPaint.setStrokeWidth(AppUtils.dp2px(this.context, 0.5f));//线宽

		thinGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thinGridPaint.setColor(this.context.getResources().getColor(R.color.monitor_hori_thin_line));//颜色
		thinGridPaint.setStrokeWidth(AppUtils.dp2px(this.context, 0.5f));//线宽

		dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashedPaint.setStyle(Paint.Style.STROKE);
		// 虚线的宽度
		dashedPaint.setStrokeWidth(AppUtils.dp2px(this.context, 0.5f));//竖虚线宽度
		dashedPaint.setColor(this.context.getResources().getColor(R.color.main));//竖虚线颜色
		// Dashes and gaps of 5px each, starting 2px into the pattern.
		dashedPaint.setPathEffect(new DashPathEffect(new float[] {5, 5, 5, 5}, 2));
		// 数据部分
		dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dataPaint.setColor(this.context.getResources().getColor(R.color.main));
		dataPaint.setStrokeWidth(dataStrokeWidth);
		manualBeatBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_manual_beat);
		contractionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.monitor_mark_cont);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(this.context.getResources().getColor(R.color.mistyrose));//颜色
		int w = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int xSize = getWidth();
		int maxTextureSize = canvas.getMaximumBitmapWidth();
		// Views wider than the canvas's maximum bitmap width are drawn in slices; for a width of
		// 5000 and a maximum of 4096 this gives 2 slices, the last 904 wide; 8192 gives 2 full ones.
		int xTimes = (xSize + maxTextureSize - 1) / maxTextureSize;
		// The whole view size is allocated here, even when it is later drawn in slices.
		bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		// Everything below draws onto this canvas, starting with a band that shades fhr values 110
		// to 160 across plotWidth.
		Canvas bufferCanvas = new Canvas(bufferBitmap);

		// 背景
		bufferCanvas.drawRect(leftMargin, fhrToY(160), leftMargin + plotWidth,
				fhrToY(110), backgroundPaint);

		// 时间
		int timeCount = datas == null ? 0 : (datas.length+240-1) / 240;
		// timeCount counts 240-sample blocks, rounded up, so 241 samples give 2. A block is
		// exactly xStep wide, since 240 · gridStep / 60 = 4 · gridStep. Label i sits on the right
		// edge of block i.
		for (int i = 1; i <= timeCount; i++) {// 所画的幅数
			String str = String.valueOf(i) + "'";
			float tx = leftMargin + i * xStep;
			// The baseline lies halfway between just below fhr 50 and just below toco 100, which
			// puts the time labels in the gap between the panels.
			float ty = (tocoToY(98) + fhrToY(46)) / 2;
			bufferCanvas.drawText(str, tx, ty, labelPaint);
		}

		// 绘制最小的格子
		for (int i = 0; i < timeCount*2; i++) {
			// Thin lines fall at odd multiples of gridStep, a quarter and three quarters into each
			// block: two per block, hence timeCount * 2 passes.
			float sx = leftMargin + (gridStep + gridStep * 2 * i);
			float sy = fhrToY(210);
			float ex = leftMargin + (gridStep + gridStep * 2 * i);
			float ey = fhrToY(50);
			bufferCanvas.drawLine(sx, sy, ex, ey, thinGridPaint);

			sx = leftMargin + (gridStep + gridStep * 2 * i);
			sy = tocoToY(100);
			ex = leftMargin + (gridStep + gridStep * 2 * i);
			ey = tocoToY(0);
			bufferCanvas.drawLine(sx, sy, ex, ey, thinGridPaint);
		}
		// 绘制宫缩水平线
		float sx1 = leftMargin;
		// Toco lines every 10 units: the major paint at 0, 20 and so on up to 100, the lighter
		// gridPaint at the odd tens.
		float sy1 = tocoToY(0);
		float ex1 = leftMargin + plotWidth;
		float ey1 = tocoToY(0);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(10);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(10);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(20);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(20);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(30);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(30);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(40);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(40);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(50);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(50);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(60);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(60);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(70);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(70);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(80);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(80);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(90);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(90);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = tocoToY(100);
		ex1 = leftMargin + plotWidth;
		ey1 = tocoToY(100);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		// 绘制心率水平线
		sx1 = leftMargin;
		// Fhr lines every 10 from 50 to 210; only the two panel edges use the major paint.
		sy1 = fhrToY(50);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(50);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(60);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(60);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(70);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(70);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(80);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(80);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(90);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(90);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(100);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(100);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(110);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(110);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(120);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(120);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(130);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(130);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(140);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(140);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(150);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(150);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(160);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(160);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(170);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(170);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(180);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(180);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(190);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(190);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(200);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(200);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, gridPaint);
		//一条
		sx1 = leftMargin;
		sy1 = fhrToY(210);
		ex1 = leftMargin + plotWidth;
		ey1 = fhrToY(210);
		bufferCanvas.drawLine(sx1, sy1, ex1, ey1, majorGridPaint);

		// 竖线
		for (int i = 0; i <= timeCount; i++) {
			// timeCount + 1 lines, so the last block is closed on its right.
			float x = leftMargin + xStep * i;
			bufferCanvas.drawLine(x, fhrToY(210), x, fhrToY(50), majorGridPaint);
			x = leftMargin + (xStep * i);
			bufferCanvas.drawLine(x, tocoToY(100), x, tocoToY(0), majorGridPaint);
		}
		// 虚竖线
		for (int i = 0; i < timeCount; i++) {
			// 添加绘制直线
			Path path = new Path();// 路径
			// Each block's midpoint, 2 gridSteps in; together with the thin lines, every block
			// shows four columns.
			path.moveTo(leftMargin + gridStep * 2 + (xStep * i), fhrToY(210));
			path.lineTo(leftMargin + gridStep * 2 + (xStep * i), fhrToY(50));
			bufferCanvas.drawPath(path, dashedPaint);

			path = new Path();// 路径
			path.moveTo(leftMargin + gridStep * 2 + (xStep * i), tocoToY(100));
			path.lineTo(leftMargin + gridStep * 2 + (xStep * i), tocoToY(0));
			bufferCanvas.drawPath(path, dashedPaint);
		}
		String str = "60";
		float tx = halfLabelWidth;
		// Each baseline sits 3 fhr units below its grid line, so the text is roughly centred on
		// the line.
		float ty = fhrToY(57);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//60
		str = "90";
		tx = halfLabelWidth;
		ty = fhrToY(87);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//90
		str = "120";
		tx = halfLabelWidth;
		ty = fhrToY(117);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//120
		str = "150";
		tx = halfLabelWidth;
		ty = fhrToY(147);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//150
		str = "180";
		tx = halfLabelWidth;
		ty = fhrToY(177);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//180
		str = "210";
		tx = halfLabelWidth;
		ty = fhrToY(207);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		
		str = "0";
		tx = halfLabelWidth;
		// Toco labels drop 4 units, so "0" has its baseline below the panel, at toco -4.
		ty =tocoToY(-4);  
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//0
		str = "20";
		tx = halfLabelWidth;
		ty = tocoToY(16);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//20
		str = "40";
		tx = halfLabelWidth;
		ty = tocoToY(36);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//40
		str = "60";
		tx = halfLabelWidth;
		ty = tocoToY(56);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//60
		str = "80";
		tx = halfLabelWidth;
		ty = tocoToY(76);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//80
		str = "100";
		tx = halfLabelWidth;
		ty = tocoToY(96);
		bufferCanvas.drawText(str, tx, ty, labelPaint);
		//100
		// 数据
		if (datas != null) {
			// With one sample, as in the default, the loop body never runs and nothing is plotted.
			int count = datas.length;
			for (int i = 1; i < count; i++) {
				// This view plots fhr on the upper scale and toco on the lower scale.
				int prevFhr = datas[i - 1].fhr;
				int fhr = datas[i].fhr;

				int prevToco = datas[i - 1].toco;
				int toco = datas[i].toco;

				// Sample i sits at leftMargin + i · pointWidth, and each segment joins sample i-1
				// to sample i; the gridStep * 0 term adds nothing.
				float prevX = leftMargin + gridStep * 0 + i * pointWidth - pointWidth;
				float x = leftMargin + gridStep * 0 + i * pointWidth;

				float prevFhrY = fhrToY(prevFhr);
				float fhrY = fhrToY(fhr);

				float prevTocoY = tocoToY(prevToco);
				float tocoY = tocoToY(toco);

				// The absolute jump between neighbours. Above 30 the segment becomes a dot at the
				// new sample: 140 to 175 (jump 35) gives a dot, while 140 to 170 gives a line.
				BigDecimal fhrChange = new BigDecimal(prevFhr - fhr);
				// 根据以上信息绘制
				boolean lined = (fhrChange.abs().intValue() > 30) ? false : true;
				// The colour is set again on every sample because the toco trace below switches
				// dataPaint to another colour.
				dataPaint.setColor(getResources().getColor(R.color.main));
				// Both ends must lie in 50 to 210, so a zero value leaves a gap rather than a line
				// to the panel bottom.
				boolean inRange = (prevFhr >= 50 && prevFhr <= 210 && fhr >= 50 && fhr <= 210);
				if (inRange) {
					if (lined) {
						bufferCanvas.drawLine(prevX, prevFhrY, x, fhrY, dataPaint);
					} else {
						bufferCanvas.drawPoint(x, fhrY, dataPaint);
					}
				}
				dataPaint.setColor(getResources().getColor(R.color.monitor_contraction_line_color));
				// Toco needs only non-negative ends; no upper bound is checked.
				if (toco >= 0 && prevToco >= 0) {
					bufferCanvas.drawLine(prevX, prevTocoY, x, tocoY, dataPaint);
				}
				// 手动标志
				if (datas[i].manualMark == 1) {
					// Manual marks hang from the top of the fhr panel; reset marks hang from the
					// top of the toco panel.
					bufferCanvas.drawBitmap(manualBeatBitmap, x - pointWidth / 2, fhrToY(210), null);
				}
				if (datas[i].tocoResetMark == 1) {
					bufferCanvas.drawBitmap(contractionBitmap, x - pointWidth / 2, tocoToY(100), null);
				}
			}
		}
		// Each slice is a sub-bitmap starting at maxTextureSize · i and is drawn back at the same
		// x, so the pieces tile the view.
		if (xTimes > 1) {
				for (int i = 0; i < xTimes; i++) {
					int currentWidth;
					if (i == xTimes - 1) {
						currentWidth = getWidth() - maxTextureSize * i;
					} else {
						currentWidth = maxTextureSize;
					}
					Bitmap currentBitmap = Bitmap.createBitmap(bufferBitmap,
							maxTextureSize * i, 0, currentWidth, getHeight());
					canvas.drawBitmap(currentBitmap, maxTextureSize * i, 0, null);
			}
		} else {
			canvas.drawBitmap(bufferBitmap, 0, 0, null);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Geometry depends only on the width and dp sizes, so it is skipped when the bounds are
		// unchanged and setDatas has not run.
		if (changed || needsRelayout) {
			// Width minus both insets: a view 1000px wide with a 40px left and 30px right inset
			// leaves 930px.
			plotWidth = (right - left) - leftMargin - topMargin;
			gridStep = AppUtils.dp2px(this.context, 25);
			xStep = gridStep * 4;
			fhrTopOffset = AppUtils.dp2px(this.context, 10);
			// Fhr spans 210 - 50 = 160 units and toco spans 100, so each scale fills its panel
			// height exactly.
			fhrScale = fhrAreaHeight / 160;
			tocoTopOffset = fhrAreaHeight + AppUtils.dp2px(this.context, 30);
			tocoScale = tocoAreaHeight / 100;
			AppUtils.dp2px(this.context, 10);
			// 60 samples per gridStep and 240 per xStep; with gridStep 50px, a sample is about
			// 0.83px wide.
			pointWidth =  gridStep / 60;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (datas != null) {
			// Width grows by 25dp per started group of 60 samples, plus both insets, which matches
			// pointWidth = gridStep / 60. The 25dp is computed directly because gridStep is only
			// set in onLayout. For example, 600 samples need 10 · 25dp.
			int timeCount = (datas.length+60-1) / 60;
			widthSize = (int) Math.max(leftMargin + topMargin + timeCount * AppUtils.dp2px(this.context, 25), widthSize);
		}
		// The height spec is ignored.
		setMeasuredDimension(widthSize, (int) viewHeight);
	}

	/**
	 * Keeps a reference to the caller's array, or to the one-point default for null, then asks for
	 * a redraw and a layout pass; needsRelayout makes that pass recompute the geometry even when
	 * the size is unchanged.
	 */
	public void setDatas(MonitorPoint[] datas) {
		this.needsRelayout = true;
		if (datas == null) {
			this.datas = defaultDatas;
		} else {
			this.datas = datas;
		}
		invalidate();
		super.requestLayout();
	}
	
	public void setTime(int time ){
		// Scrolls horizontally to time · pointWidth / 250 pixels, truncated, using pointWidth from
		// the last layout. For example, time 60000 with pointWidth 0.83 gives 200px.
		scrollTo((int)(time * pointWidth / 250),0);
	}
}
