/*
 * Click handler for the update dialog's confirm button. It dismisses the dialog and starts
 * DownloadUtils.download with the URL and target path chosen by UpdateCheckCallback. Progress
 * messages go to MainActivity's handler only when the dialog sits on a MainActivity; on any other
 * activity progressHandler is null and only the listener callbacks fire.
 */
package com.calrolio.zhitaixin.doctor.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.calrolio.zhitaixin.doctor.ui.MainActivity;

/**
 * 更新框的“立即更新”：关掉更新框，开始下载安装包。从首页检查时首页显示下载进度。
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;
    public final String path;
    public final DownloadUtils.DownloadListener listener;

    public UpdateConfirmListener(Activity activity, String url, String path, DownloadUtils.DownloadListener listener) {
        this.activity = activity;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadUtils.download(url, path, listener,
                activity instanceof MainActivity ? ((MainActivity) activity).handler : null);
    }
}
