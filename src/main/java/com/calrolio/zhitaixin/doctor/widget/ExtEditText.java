/*
 * An EditText that reports touches on its left, top, right or bottom compound drawable to a
 * listener as 0, 1, 2 or 3. On each touch event the drawable's bounds are moved to where it should
 * sit in the view and tested against the touch point. The first hit, in left, top, right, bottom
 * order, is reported, and the event is then not passed to EditText handling. Without a listener or
 * a hit, the normal EditText touch handling runs.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可监听四周图标点击的输入框
 */
public class ExtEditText extends AppCompatEditText {
    /**
     * When null, onTouchEvent goes straight to the EditText's own handling.
     */
    public OnDrawableClickListener drawableClickListener;

    public interface OnDrawableClickListener {
        void onDrawableClick(int position);
    }

    public ExtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取点击位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any action type can match, so the callback can fire on down, move or up events that land
        // on a drawable.
        if (drawableClickListener != null) {
            // getCompoundDrawables returns left, top, right, bottom, which are also the position
            // codes sent to the listener.
            Drawable left = getCompoundDrawables()[0];
            Drawable top = getCompoundDrawables()[1];
            Drawable right = getCompoundDrawables()[2];
            Drawable bottom = getCompoundDrawables()[3];

            if (left != null)
            {
                // copyBounds returns a copy, so offsetting it leaves the drawable's drawn bounds
                // untouched.
                Rect bounds = left.copyBounds();
                //left 图片绘制区域偏移坐标
                bounds.offset(0, (getHeight() - bounds.height()) / 2);

                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    drawableClickListener.onDrawableClick(0);
                    // Returning false skips EditText handling, so the touch neither moves the
                    // cursor nor focuses the field; when it is the down event, later events of the
                    // gesture are not delivered to this view.
                    return false;
                }
            }

            if (top != null)
            {
                Rect bounds = top.copyBounds();
                //top 图片绘制区域偏移坐标
                bounds.offset((getWidth() - bounds.width()) / 2, getPaddingTop());
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    drawableClickListener.onDrawableClick(1);
                    return false;
                }
            }

            if (right != null)
            {
                Rect bounds = right.copyBounds();
                //right 图片绘制区域偏移坐标
                bounds.offset(getWidth() - bounds.width() - getPaddingRight(), (getHeight() - bounds.height()) / 2);

                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    drawableClickListener.onDrawableClick(2);
                    return false;
                }
            }
            if (bottom != null)
            {
                Rect bounds = bottom.copyBounds();
                //bottom 图片绘制区域偏移坐标
                bounds.offset((getWidth() - bounds.width()) / 2, getHeight() - bounds.height() - getPaddingBottom());
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    drawableClickListener.onDrawableClick(3);
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }


    public void setOnDrawableClickListener(OnDrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

}
