/*
 * Runs in the background after a submit tap. When pictures were picked, it resolves each Uri to a
 * file path, compresses the file and queues one FileUploadTask per picture, each with its own
 * ImageUploadCallback. With no pictures, it submits the feedback at once with a null image list.
 * Path resolution covers document URIs from the external storage, downloads and media providers,
 * plain content URIs read through the data column, and file URIs.
 */
package app.feedback;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.File;

import app.http.FileUploadTask;
import app.util.ThreadPools;

/**
 * 图片上传任务
 */
public final class ImageUploadTask implements Runnable {

    public final FeedbackActivity activity;

    public ImageUploadTask(FeedbackActivity context) {
        activity = context;
    }

    @Override
    public void run() {
        // A size above 1 means at least one picture besides the add tile.
        if (activity.imageAdapter.size() > 1) {
            // The counter is reset before any upload is queued, so the callbacks from this round
            // count from zero.
            activity.finishedUploads = 0;
            // The loop stops before the last entry, the add tile, so every index it reads must
            // hold a Uri.
            for (int i = 0; i < activity.imageAdapter.size() - 1; i++) {
                Uri uri = (Uri) activity.imageAdapter.getItem(i);
                String path;
                if (DocumentsContract.isDocumentUri(activity, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // The id "primary:DCIM/a.jpg" splits into the type "primary" and
                        // "DCIM/a.jpg", giving the external storage directory plus "/DCIM/a.jpg".
                        // Other volume types get no path.
                        String[] split = documentId.split(":");
                        String type = split[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        } else {
                            path = null;
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        if (documentId.startsWith("raw:")) {
                            // Newer systems give the file's path itself as the id.
                            path = documentId.substring(4);
                        } else {
                            // A numeric id such as "42" is appended to the public downloads URI
                            // and looked up through the data column.
                            Uri contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                            path = AppUtils.getDataColumn(activity, contentUri, null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // For an id like "image:42", the type picks the MediaStore table and "42"
                        // is passed as the single selection argument.
                        String[] split = documentId.split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        switch (type) {
                            case "image":
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                break;
                            case "video":
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                break;
                            case "audio":
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                break;
                        }
                        path = AppUtils.getDataColumn(activity, contentUri, "", new String[]{split[1]});
                    } else {
                        path = null;
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    path = AppUtils.getDataColumn(activity, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    path = null;
                }

                File file = AppUtils.compressImage(path);
                // Uploads run on primaryExecutor, so this loop only queues them and returns
                // without waiting for any result.
                ThreadPools.primaryExecutor.execute(new FileUploadTask(new ImageUploadCallback(activity, file), file.getAbsolutePath()));

            }
        } else {
            FeedbackActivity.submitFeedback(activity, null);
        }
    }

}
