/*
 * NumberPicker that makes its selection divider transparent whenever displayed values are set. Two
 * setters write NumberPicker's private divider fields by reflection and ignore any failure.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class YNumberPicker extends NumberPicker {

    public YNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
        // This runs on every call, so a divider colour set earlier is replaced by transparent each
        // time the values change.
        setDividerColor(Color.TRANSPARENT);
    }

    // Replaces NumberPicker's private selection divider drawable by reflection
    public void setDividerColor(int color) {
        try {
            // If the field cannot be found or written, the exception is swallowed and the divider
            // stays as it was.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            selectionDivider.set(this, new ColorDrawable(color));
        } catch (Exception ignored) {}


    }

    // Sets NumberPicker's private selection divider height by reflection
    public void setDividerHeight(int height) {
        try {
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            selectionDivider.setAccessible(true);
            // The int is boxed and stored into the field; failure is ignored the same way as for
            // the colour.
            selectionDivider.set(this, height);
        } catch (Exception ignored) {}
    }
}
