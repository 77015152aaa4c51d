/*
 * Handles the version-query reply. It takes the first record, compares its app_version with the
 * installed versionName, and then shows a toast, hands an already downloaded APK to the listener,
 * or shows the update dialog. Any difference in the version strings counts as an update, because
 * no ordering is compared. The dialog's buttons are UpdateConfirmListener, which downloads to
 * doctor_<version>.apk under the app's external files folder, and UpdateLaterListener.
 */
package com.calrolio.zhitaixin.doctor.utils;

import android.app.Activity;

import com.calrolio.zhitaixin.doctor.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.util.AppPrefs;

/**
 * 最新版本的查询结果：records第一条是最新版本，比当前版本新时弹出更新框
 */
public final class UpdateCheckCallback extends MainThreadHandler {
    public final Activity activity;
    public final DownloadUtils.DownloadListener listener;
    /**
     * True for a check the user started. It only decides whether the up-to-date and failure toasts
     * appear.
     */
    public final boolean manual;

    public UpdateCheckCallback(Activity activity, DownloadUtils.DownloadListener listener, boolean manual) {
        this.activity = activity;
        this.listener = listener;
        this.manual = manual;
    }

    @Override
    public void onSuccess(String response) {
        // Stays null if parsing throws, success is false, or records is missing or empty. Each of
        // these cases then falls into the up-to-date branch below.
        JSONObject latest = null;
        try {
            LenientJsonObject json = new LenientJsonObject(response);
            JSONObject data = json.optJSONObject("data");
            JSONArray records = data != null ? data.optJSONArray("records") : null;
            if (json.optBoolean("success") && records != null && records.length() > 0) {
                latest = records.optJSONObject(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optString returns "" for a missing key, so a record without a version or a URL is also
        // treated as no update.
        String versionName = latest != null ? latest.optString("app_version") : "";
        String downloadUrl = latest != null ? latest.optString("download_url") : "";
        // Plain string equality: server "1.2.0" against installed "1.2" counts as different and
        // offers an update. A finishing activity also returns here, so no dialog is built on it.
        if (AppUtils.isEmpty(versionName) || AppUtils.isEmpty(downloadUrl)
                || versionName.equals(AppUtils.getVersionName(activity)) || activity.isFinishing()) {
            if (manual) {
                DialogHelper.showToast(activity, R.string.already_latest_version);
            }
            return;
        }
        // 这个版本的安装包已经下载过，直接安装
        final File apkFile = new File(activity.getExternalFilesDir(null), "doctor_" + versionName + ".apk");
        // Both conditions must hold: the path stored under apkPathKey equals this version's file
        // path, and the file exists. A stored path from another version, or a deleted file, falls
        // through to the dialog.
        String savedPath = AppPrefs.preferences.getString(AppUtils.apkPathKey, null);
        if (apkFile.getAbsolutePath().equals(savedPath) && apkFile.exists()) {
            listener.onFileFound(savedPath);
            return;
        }
        // update_desc from the same record supplies the description text. The false argument is
        // passed to createUpdateDialog as is.
        DialogHelper.createUpdateDialog(activity, activity.getString(R.string.new_version_found, versionName),
                latest.optString("update_desc"), false, activity.getString(R.string.update_now),
                new UpdateConfirmListener(activity, downloadUrl, apkFile.getAbsolutePath(), listener),
                activity.getString(R.string.update_later), new UpdateLaterListener(listener));
    }

    @Override
    public void onFailure(String message, Throwable e) {
        if (manual) {
            DialogHelper.showToastMessage(message, activity);
        }
    }
}
