/*
 * Wraps an AlertDialog whose window shows a custom progress layout, and exposes the dialog and its
 * title view so DialogHelper can show it, retitle it and close it. The constructor already shows
 * the dialog, so creating one puts it on screen.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;

public final class LoadingDialog {

    public int progress = 0;
    public final AlertDialog alertDialog;
    public final ProgressBar progressBar;
    public final TextView titleView;

    @SuppressLint("InflateParams")
    public LoadingDialog(Context context, String title) {
        // Neither progress thread is ever started
        Thread simpleProgressTask = new Thread() {
            @Override
            public void run() {
                while (progress < 100) {
                    progressBar.setProgress(progress);
                }
                dismiss();
            }
        };
        Thread counterTask = new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                while (progress < 100) {
                    progress++;
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        };

        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown; setting the view afterwards keeps the custom
        // layout. Outside touches never cancel it, and the back key depends on the cancelable flag
        // set by DialogHelper. Both view ids must exist in the inflated layout.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialogNoDim).create();
        alertDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        View customView = LayoutInflater.from(context).inflate(R.layout.my_prgdlg_layout, null);
        Window window = alertDialog.getWindow();
        window.setContentView(customView);
        this.progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        this.titleView = (TextView) window.findViewById(R.id.progressTitle);
        titleView.setText(title);
    }

    public final void dismiss() {
        alertDialog.dismiss();
    }
}
