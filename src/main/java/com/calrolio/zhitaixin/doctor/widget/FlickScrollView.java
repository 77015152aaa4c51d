/*
 * A scroll view that takes a gesture away from its children once the finger moves vertically
 * farther than the system touch slop from where it went down. Screen coordinates keep that
 * distance fixed while content scrolls under the finger.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class FlickScrollView extends ScrollView {
    public int lastTouchY;
    public final int touchSlop;

    public FlickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int rawX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int rawY = (int) ev.getRawY();
                // Returning true claims the rest of the gesture for this ScrollView. Only vertical
                // distance is compared.
                if (Math.abs(rawY - lastTouchY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
