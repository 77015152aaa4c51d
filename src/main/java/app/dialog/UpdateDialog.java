/*
 * Update prompt built on base_dialog_style and the dialog_update layout. It exposes the title,
 * content, both button views and a close icon, which DialogHelper.createUpdateDialog fills and
 * wires; only the close icon's handler is set here.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;

public final class UpdateDialog extends Dialog {
    public final TextView contentView;
    public final ImageView closeView;
    public final TextView negativeView;
    public final TextView positiveView;
    public final TextView titleView;

    public UpdateDialog(Context context) {
        super(context, R.style.base_dialog_style);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        setContentView(dialogLayout);
        titleView = (TextView) dialogLayout.findViewById(R.id.tvTitle);
        contentView = (TextView) dialogLayout.findViewById(R.id.tvContent);
        negativeView = (TextView) dialogLayout.findViewById(R.id.tvNegative);
        positiveView = (TextView) dialogLayout.findViewById(R.id.tvPositive);
        closeView = (ImageView) dialogLayout.findViewById(R.id.ivClose);
        // The close icon calls cancel(), which closes the dialog even after setCancelable(false).
        // For that reason forced updates must hide this icon, as createUpdateDialog does.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * Adds nothing to the base onCreate.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
