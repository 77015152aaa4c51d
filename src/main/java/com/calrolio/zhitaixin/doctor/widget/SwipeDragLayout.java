/*
 * Swipe-to-reveal row. onLayout places child 0 over the full width and child 1 just past the right
 * edge, and the row scrolls its own content horizontally between 0 and the menu width to bring the
 * menu into view. onInterceptTouchEvent watches each gesture and takes it over once a mostly
 * horizontal move passes the touch slop. onTouchEvent then follows the finger with scrollTo and
 * snaps open or closed on release. downX, downY, lastX and dragging hold the current gesture for
 * both methods.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑露出菜单的列表行：第一个子视图是内容，占满宽度；第二个子视图是菜单（如删除按钮），
 * 排在内容右边，左滑时露出。松手时滑过一半就展开，否则收起。
 */
public class SwipeDragLayout extends FrameLayout {
    public final int touchSlop;
    public float downX, downY, lastX;
    public boolean dragging;

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Uses the measured width, so it is 0 before the first measure pass and when there is no
     * second child. In that case open() and dragging leave the row at scrollX 0.
     */
    public int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Laid out outside the view's bounds at x = width, so it is visible only while
            // getScrollX() > 0. With width 1080 and a 200 px menu it spans 1080 to 1280 and is
            // fully shown at scrollX 200.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The horizontal distance must beat the vertical one so that vertical list
                // scrolling still reaches the parent. Once the gesture is claimed,
                // requestDisallowInterceptTouchEvent keeps the parent list from taking the rest of
                // it.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Reset here so the first scroll step is measured from the claim point, not
                    // from the down point.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Handles gestures that reach onTouchEvent directly, for instance when no child
                // consumed ACTION_DOWN and interception is no longer consulted. Here only the slop
                // is checked, with no vertical comparison.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX by the same amount, clamped to [0,
                    // menuWidth]. With a 200 px menu, scrollX 150 and an 80 px move left, 230
                    // clamps to 200.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Half rule: with a 200 px menu, releasing at scrollX 101 opens the row and at
                    // 100 closes it.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                // A release without a drag closes an open row instead of clicking; a closed row
                // performs its click. ACTION_CANCEL without a drag does neither.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (getScrollX() > 0) {
                        close();
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }
}
