/*
 * A RecyclerView that measures to the full height of its content and can be set to refuse touch
 * handling through setTouchEnable.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {
    public boolean touchEnabled = true;

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) { int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // When disabled, returns false so the list neither consumes the touch nor scrolls from it.
        if (!touchEnabled) return false;
        else return super.onTouchEvent(e);
    }

    public void setTouchEnable(boolean touchEnable) {
        touchEnabled = touchEnable;
    }
}
