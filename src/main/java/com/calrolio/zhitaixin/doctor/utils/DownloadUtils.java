/*
 * Streams a file from a URL to a local path on the shared background executor and reports the
 * outcome to a DownloadListener on the main thread. onDownloadStart runs synchronously on the
 * caller's thread before any network work. Progress messages go from the worker to the optional
 * progressHandler. At the end exactly one of onDownloadFinished or onDownloadCancelled is posted
 * through mainHandler. onFileFound is never called here; UpdateCheckCallback calls it when the APK
 * already exists.
 */
package com.calrolio.zhitaixin.doctor.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.http.ApiClient;
import app.util.ThreadPools;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包。回调都在主线程；progressHandler不为空时收到消息0（开始）和消息1（obj为百分比）。
 */
public final class DownloadUtils {
    /**
     * Bound to the main looper when the class loads. It is used only to post the final callback.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(final String url, final String path, final DownloadListener listener,
                                final Handler progressHandler) {
        // Runs on the caller's thread. When called from a dialog click, that is the main thread,
        // before the background task starts.
        listener.onDownloadStart();
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(0);
        }
        ThreadPools.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean finished = false;
                File file = new File(path);
                try {
                    Response response = ApiClient.getAsyncClient().client.newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // contentLength is -1 when the server sends no length, and then percent
                        // stays 0 for the whole download.
                        long total = body.contentLength();
                        long read = 0;
                        // Starting at -1 makes the first chunk always send a message, even at 0%.
                        // After that a message goes out only when the integer percent changes: a
                        // 10 MB file read in 8 KB chunks takes about 1280 reads but sends at most
                        // 101 messages.
                        int lastPercent = -1;
                        file.getParentFile().mkdirs();
                        InputStream in = body.byteStream();
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // read * 100 is computed in long, so large files do not overflow. For
                            // example, 5,000,000 of 20,000,000 bytes gives 25.
                            int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            if (progressHandler != null && percent != lastPercent) {
                                lastPercent = percent;
                                // obj is a boxed Integer. Message 0 (start) was sent earlier from
                                // the caller's thread.
                                progressHandler.obtainMessage(1, percent).sendToTarget();
                            }
                        }
                        out.close();
                        in.close();
                        // Set only after the whole body is written and both streams are closed. An
                        // exception mid-stream leaves finished false and the partial file on disk.
                        finished = true;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the posted Runnable can read it.
                final boolean success = finished;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onDownloadFinished(path);
                        } else {
                            listener.onDownloadCancelled();
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载过程的回调
     */
    public interface DownloadListener {
        void onDownloadStart();

        /**
         * Receives the same path that was passed to download, after the file is fully written.
         */
        void onDownloadFinished(String path);

        /**
         * Called both for a failed or non-2xx download and, through UpdateLaterListener, when the
         * user declines the update.
         */
        void onDownloadCancelled();

        // 这个版本的安装包已经下载过
        void onFileFound(String path);
    }
}
