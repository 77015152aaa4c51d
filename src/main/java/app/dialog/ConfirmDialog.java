/*
 * Inflates dialog_confirm once and keeps its title, message, both buttons and the divider as final
 * fields, so a helper can fill and wire them after construction. The dialog itself sets no text
 * and no listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;

/**
 * 确认对话框：标题、内容、确定按钮，以及可隐藏的取消按钮和分隔线。
 * 由 {@link DialogHelper#createConfirmDialog} 填充并显示。
 */
public final class ConfirmDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    public final TextView positiveView;
    public final TextView negativeView;
    public final View dividerView;

    public ConfirmDialog(Context context) {
        super(context, R.style.base_dialog_style);
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored and
        // the dialog window decides the size.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
        setContentView(dialogLayout);
        titleView = (TextView) dialogLayout.findViewById(R.id.tvTitle);
        messageView = (TextView) dialogLayout.findViewById(R.id.tvMessage);
        positiveView = (TextView) dialogLayout.findViewById(R.id.tvPositive);
        negativeView = (TextView) dialogLayout.findViewById(R.id.tvNegative);
        // The divider is kept as a plain View so it can be hidden together with the cancel button
        // for a single-button dialog.
        dividerView = dialogLayout.findViewById(R.id.vDivider);
    }
}
