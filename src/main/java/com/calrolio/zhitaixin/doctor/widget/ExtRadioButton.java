/*
 * A RadioButton whose checked state can change its text size, bold setting and compound drawables,
 * and draw a bar or bitmap under the text. The constructor reads these options from XML, saves the
 * unchecked text size, applies the style for the starting checked state and registers a
 * RadioCheckListener that is given this button. When checked, onDraw adds the bar or the icon
 * under the label. toggleEnabled can block user toggling.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import listeners.RadioCheckListener;

/**
 * 选中时可更改字体大小、加粗、图标，并绘制下划线或图标指示
 * 可设置是否允许切换
 */

public class ExtRadioButton extends AppCompatRadioButton {


    /**
     * 选中的图片
     */
    public final Drawable checkedIcon;
    /**
     * 0 means the text size is left unchanged when checked.
     */
    public float checkedTextSize = 0;
    //选中时加粗
    public boolean boldOnChecked = false;
    //选中后的下划线/图标指示
    public boolean useBarIndicator = false;
    /**
     * Created only when useBarIndicator is true; otherwise it stays null.
     */
    public Paint indicatorPaint;
    public float indicatorWidth;
    public float indicatorHeight;
    public final static int DEFAULT = 0;
    /**
     * The text size before any checked style is applied, restored on uncheck.
     */
    public float textSize = 0;
    public boolean toggleEnabled = true;
    /**
     * Drawables applied only while checked, in left, top, right, bottom order.
     */
    public final Drawable[] compoundDrawables;


    public ExtRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // These indexes refer to positions in R.styleable.ExtRadioButton.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtRadioButton, R.attr.radioButtonStyle, 0);

        checkedIcon = a.getDrawable(R.styleable.ExtRadioButton_erb_underIcon);
        checkedTextSize = a.getDimensionPixelSize(R.styleable.ExtRadioButton_erb_checkedTextSize, 0);
        boldOnChecked = a.getBoolean(R.styleable.ExtRadioButton_erb_checkedBold, false);
        useBarIndicator = a.getBoolean(R.styleable.ExtRadioButton_erb_useBarIndicator, false);
        if (useBarIndicator) {
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(getResources().getColor(R.color.main));
            indicatorWidth = AppUtils.dp2px(getContext(), 18);
            indicatorHeight = AppUtils.dp2px(getContext(), 3);
        }

        //选中时的左、上、右、下图标
        compoundDrawables = new Drawable[4];
        compoundDrawables[0] = a.getDrawable(R.styleable.ExtRadioButton_erb_leftDrawable);
        compoundDrawables[1] = a.getDrawable(R.styleable.ExtRadioButton_erb_topDrawable);
        compoundDrawables[2] = a.getDrawable(R.styleable.ExtRadioButton_erb_rightDrawable);
        compoundDrawables[3] = a.getDrawable(R.styleable.ExtRadioButton_erb_bottomDrawable);

        // This must be read before applyCheckedStyle, because getTextSize reports the paint size
        // that the checked style overwrites.
        textSize = getTextSize();
        a.recycle();


        applyCheckedStyle(isChecked());
        setOnCheckedChangeListener(new RadioCheckListener(ExtRadioButton.this));
    }


    /**
     * 应用样式
     */
    public void applyCheckedStyle(boolean isChecked) {

        if (isChecked) {
            //效果，选中后，设置字体大小
            if (checkedTextSize != 0) {
                getPaint().setTextSize(checkedTextSize);
            }


            //字体加粗
            if (boldOnChecked) {
                getPaint().setFakeBoldText(true);
            }

            //icon更改
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                    compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);


        } else {

            getPaint().setTextSize(textSize);
            // Bold is cleared only if this class turned it on, so fake bold set elsewhere is kept.
            if (boldOnChecked) {
                getPaint().setFakeBoldText(false);
            }

            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }

    }

    /**
     * When disabled, clicks do not change the checked state; setChecked still does.
     */
    @Override
    public void toggle() {
        if (toggleEnabled)
            super.toggle();
    }


    /**
     * Only stored; it takes effect the next time applyCheckedStyle(true) runs.
     */
    public void setCheckedTextSize(float checkedTextSize) {
        this.checkedTextSize = checkedTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            if (useBarIndicator) {

                // A centred pill at the bottom edge: with width 100 and indicatorWidth 54 it spans
                // x 23 to 77, and a 50px radius rounds the ends fully.
                canvas.drawRoundRect((getWidth() - indicatorWidth) / 2.0f
                        , getHeight() - indicatorHeight, (getWidth() + indicatorWidth) / 2.0f
                        , getHeight(), 50f, 50f, indicatorPaint);

            } else if (checkedIcon != null) {

                // checkedIcon must be a BitmapDrawable or this cast throws. The bitmap is centred
                // with integer division, and its top sits 5dp lower than bottom-aligned, so its
                // lower 5dp falls past the bottom edge.
                Bitmap bm = ((BitmapDrawable) (checkedIcon)).getBitmap();
                canvas.drawBitmap(bm, (getWidth() - bm.getWidth()) / 2,
                        getHeight() - bm.getHeight() + AppUtils.dp2px(getContext(), 5), new Paint(
                                Paint.ANTI_ALIAS_FLAG));

            }
        }

    }

    /**
     * Sets whether toggle() is allowed to change the checked state.
     */
    public void setToggleEnable(boolean toggleEnabled) {
        this.toggleEnabled = toggleEnabled;
    }
}
