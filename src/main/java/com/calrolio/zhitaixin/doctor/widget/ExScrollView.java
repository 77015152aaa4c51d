/*
 * A ScrollView that claims touch gestures from its children on any move step that is more vertical
 * than horizontal, comparing each event with the one before it.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 纵向滑动时拦截触摸事件的 ScrollView
 * 解决嵌套滑动问题
 */
public class ExScrollView extends ScrollView {
    /**
     * Coordinates of the previous event, overwritten on every event.
     */
    public float lastX = 0;
    public float lastY = 0;

    public ExScrollView(Context context, AttributeSet attrs) {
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

                // A strictly greater vertical delta is needed; equal deltas leave the event with
                // the child.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // super records the down event, but its result is dropped and the case falls
                // through, so down is never intercepted.
                super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_UP:
                break;
        }

        lastX = x;
        lastY = y;
        return intercept;
    }
}
