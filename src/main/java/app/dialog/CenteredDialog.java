/*
 * Shows a caller-built view in a base_dialog_style dialog. Only the window gravity is set here, so
 * the size comes from the style and the content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

/**
 * 居中显示调用方给出的视图的对话框。
 */
public final class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, View content) {
        super(context, R.style.base_dialog_style);
        setContentView(content);
        getWindow().setGravity(Gravity.CENTER);
    }
}
