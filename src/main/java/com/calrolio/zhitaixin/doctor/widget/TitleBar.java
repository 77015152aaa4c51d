/*
 * Header bar built from a fixed child layout with left, title, right and extra text views and a
 * divider. The constructor reads XML attributes once to set icons, texts and colours. Public
 * setters then change a child's visibility, click listener or title text by looking it up by id on
 * each call.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrolio.zhitaixin.doctor.R;

import androidx.core.content.ContextCompat;

public class TitleBar extends ConstraintLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating into this view must come first, because every findViewById below looks up
        // these children.
        View.inflate(context, R.layout.widget_title_bar, this);
        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.TitleBar,  // 属性名称数组
                4,
                0
        );

        // Each index is a position in R.styleable.TitleBar.
        Drawable leftIcon = ta.getDrawable(R.styleable.TitleBar_tb_leftIcon);
        Drawable rightIcon = ta.getDrawable(R.styleable.TitleBar_tb_rightIcon);
        Drawable extraIcon = ta.getDrawable(R.styleable.TitleBar_tb_extraIcon);
        String title = ta.getString(R.styleable.TitleBar_tb_title);
        String left = ta.getString(R.styleable.TitleBar_tb_leftText);
        String right = ta.getString(R.styleable.TitleBar_tb_rightText);
        String extra = ta.getString(R.styleable.TitleBar_tb_extraText);
        // If an attribute is absent, the divider falls back to colorDivider, the background to
        // white and the text to colorFirstTitle.
        int divideColor = ta.getColor(R.styleable.TitleBar_tb_divideColor, ContextCompat.getColor(context, R.color.colorDivider));
        int bgColor = ta.getColor(R.styleable.TitleBar_tb_bgColor, Color.WHITE);
        int textColor = ta.getColor(R.styleable.TitleBar_tb_textColor, ContextCompat.getColor(context, R.color.colorFirstTitle));

        // The TypedArray is recycled only after every read, because values cannot be read from it
        // afterwards.
        ta.recycle();

        TextView leftText = findViewById(R.id.tb_left);
        TextView rightText = findViewById(R.id.tb_right);
        TextView extraText = findViewById(R.id.tb_extra);
        TextView titleText = findViewById(R.id.tb_title);
        // The left icon goes at the start edge and the right and extra icons at the end edge, each
        // sized to its intrinsic bounds; a null icon leaves the layout's drawables untouched.
        if (leftIcon != null) {
            leftText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null);
        }
        if (rightIcon != null) {
            rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightIcon, null);
        }
        if (extraIcon != null) {
            extraText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, extraIcon, null);
        }
        // A missing or empty attribute keeps whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(left)) {
            leftText.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightText.setText(right);
        }
        if (!TextUtils.isEmpty(extra)) {
            extraText.setText(extra);
        }
        // Unlike the side texts, the title is set without a check, so an absent tb_title attribute
        // clears it.
        titleText.setText(title);
        titleText.getPaint().setFakeBoldText(true);

        findViewById(R.id.tb_divider).setBackgroundColor(divideColor);
        // One text colour applies to all four labels; there is no separate title colour.
        leftText.setTextColor(textColor);
        rightText.setTextColor(textColor);
        extraText.setTextColor(textColor);
        titleText.setTextColor(textColor);

        setBackgroundColor(bgColor);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes the View visibility constants; the right and extra setters below work the same way on
     * their own child.
     */
    public void setLeftVisibility(int visibility) {
        findViewById(R.id.tb_left).setVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        findViewById(R.id.tb_left).setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tb_title)).setText(title);
    }

    public void setTitleText(int resId) {
        ((TextView) findViewById(R.id.tb_title)).setText(resId);
    }

    public void setRightVisibility(int visibility) {
        findViewById(R.id.tb_right).setVisibility(visibility);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        findViewById(R.id.tb_right).setOnClickListener(listener);
    }

    public void setExtraVisibility(int visibility) {
        findViewById(R.id.tb_extra).setVisibility(visibility);
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        findViewById(R.id.tb_extra).setOnClickListener(listener);
    }
}
