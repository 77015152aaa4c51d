/*
 * A RecyclerView that claims touch gestures from its children on any move step that is more
 * vertical than horizontal. It compares each event with the one before it, not with the point
 * where the gesture started.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向滑动时拦截触摸事件的 RecyclerView
 */
public class ExRecyclerView extends RecyclerView {
    /**
     * Coordinates of the previous event; every event overwrites them.
     */
    public float lastX = 0;
    public float lastY = 0;

    public ExRecyclerView(Context context, AttributeSet attrs) {
        // The 3-argument constructor passes 0 to super, so the defStyle it is given is not used.
        this(context, attrs, 0);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastX;
                float deltaY = y - lastY;

                // Equal deltas, such as a move with no change, do not intercept.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the RecyclerView is allowed to record the gesture start, but its
                // result is ignored and the case falls through to break, so a down event is never
                // intercepted.
                super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_UP:
                break;
        }

        lastX = x;
        lastY = y;
        return intercept;
    }
}
