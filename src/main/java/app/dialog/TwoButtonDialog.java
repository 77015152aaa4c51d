/*
 * Inflates dialog_two_button and keeps the prompt text view and both buttons as public final
 * fields, to be filled and wired by the caller. Unlike ConfirmDialog it has no separate message
 * view and no divider.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;

/**
 * 提示对话框：一行提示文字，下方取消 / 确定两个按钮（确定按钮位于 LinearLayout 中）。
 * 由 {@link DialogHelper#createTwoButtonDialog} 填充并显示。
 */
public final class TwoButtonDialog extends Dialog {
    public final TextView titleView;
    public final TextView positiveView;
    public final TextView negativeView;

    public TwoButtonDialog(Context context) {
        super(context, R.style.base_dialog_style);
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored and
        // the dialog window decides the size.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null, false);
        setContentView(dialogLayout);
        titleView = (TextView) dialogLayout.findViewById(R.id.tvTitle);
        positiveView = (TextView) dialogLayout.findViewById(R.id.tvPositive);
        negativeView = (TextView) dialogLayout.findViewById(R.id.tvNegative);
    }
}
