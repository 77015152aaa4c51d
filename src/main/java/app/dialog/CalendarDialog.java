/*
 * Wraps a caller-built view in a base_dialog_style dialog. Bottom gravity and full-width,
 * wrap-height sizing are applied to the window in the constructor, so they hold from the first
 * show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calrolio.zhitaixin.doctor.R;

/**
 * 从底部弹出、铺满屏幕宽度的日历对话框，显示调用方给出的视图。
 */
public final class CalendarDialog extends Dialog {

    public CalendarDialog(Context context, View content) {
        super(context, R.style.base_dialog_style);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
