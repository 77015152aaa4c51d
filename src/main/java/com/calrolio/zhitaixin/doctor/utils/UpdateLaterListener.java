/*
 * Click handler for the update dialog's decline button. It dismisses the dialog and reports
 * onDownloadCancelled to the listener, the same callback DownloadUtils uses for a failed download.
 */
package com.calrolio.zhitaixin.doctor.utils;

import android.content.DialogInterface;

/**
 * 更新框的“以后再说”：关掉更新框，不下载
 */
public final class UpdateLaterListener implements DialogInterface.OnClickListener {
    public final DownloadUtils.DownloadListener listener;

    public UpdateLaterListener(DownloadUtils.DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onDownloadCancelled();
    }
}
