/*
 * Static helpers used across the app: text emptiness checks, dp-to-pixel conversion, number
 * formatting, runtime permission requests, the update check and APK install, dialing, clipboard
 * copy, image compression and saving, a MediaStore path lookup and push start-up. The update path
 * starts at checkUpdate. It posts a version query whose answer goes to UpdateCheckCallback, which
 * either hands an already downloaded APK to the listener or shows a dialog whose confirm button
 * leads to DownloadUtils.download. permissionsAsked is process-wide state:
 * checkPermissions(Activity) uses it to tell the first request from later ones. Several methods
 * are plain aliases that only delegate.
 */
package com.calrolio.zhitaixin.doctor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.calrolio.zhitaixin.doctor.KyyApplication;
import com.calrolio.zhitaixin.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.dialog.DialogHelper;
import app.dialog.PermissionDialog;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import app.util.ThreadPools;
import app.util.UnknownSourcesListener;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 常用工具：文字判断、尺寸换算、权限、版本更新与安装、拨号、图片文件等
 */
public final class AppUtils {
    // -1 未计算；1 可调试包；0 正式包
    public static int debugFlag = -1;
    // 偏好设置里保存已下载安装包路径的键
    public static final String apkPathKey = "apk_path";
    /**
     * Alias of apkPathKey with the same value. UpdateCheckCallback reads through apkPathKey, so
     * both names point to one preference entry.
     */
    public static final String KEY_APK_PATH = apkPathKey;
    // 应用启动时申请的权限
    public static final String[] APP_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    // 应用启动时的权限是否已申请过一次
    public static boolean permissionsAsked;

    /**
     * True for null or zero-length text, while whitespace-only text counts as non-empty.
     * isEmptyString and isNullOrEmpty below return exactly this.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. At density 2.75,
        // 1dp gives 2.75 + 0.5 = 3.25, which truncates to 3 px, and 0.5dp gives 1.375 + 0.5 =
        // 1.875, which truncates to 1 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * 最多一位小数，去掉末尾的0，例如12.0写成"12"，12.35写成"12.4"
     */
    public static String formatNumber(float value) {
        // The float is widened to double and rounded with DecimalFormat's default HALF_EVEN mode.
        // The default locale decides the decimal separator, so the result may hold a comma.
        return new DecimalFormat("0.#").format(value);
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data. On NameNotFoundException the empty string is
            // returned, and UpdateCheckCallback compares the server version against it, so any
            // non-empty server version then looks new.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 查询最新版本，比当前版本新时弹出更新框，点更新下载安装包。
     * 该版本的安装包已下载过时直接回调onFileFound。manual为true（设置页手动检查）时，已是最新也提示。
     */
    public static void checkUpdate(Activity activity, DownloadUtils.DownloadListener listener, boolean manual) {
        // Page 1 with pageSize 1 asks only for the first record, which UpdateCheckCallback treats
        // as the latest release. The plat and product_type values are sent as they stand.
        RequestJson json = new RequestJson(new Param[]{new Param("page", 1), new Param("pageSize", 1),
                new Param("plat", 1), new Param("product_type", 1)});
        // The reply goes to UpdateCheckCallback, which carries manual so that the up-to-date and
        // failure toasts appear only for a check the user started. The trailing true is passed to
        // ApiClient as is.
        ApiClient.request("https://api.example/service-web/common/appQueryVersionRecord.do",
                new UpdateCheckCallback(activity, listener, manual), json.toString(), true);
    }

    /**
     * 安装下载好的安装包。8.0以上没有安装未知应用的权限时先提示去设置里打开，结果回到requestCode。
     */
    public static void installApk(int requestCode, String path, Activity activity) {
        // From Android 8.0 the app must be allowed to install unknown apps. Without that
        // permission only the settings prompt is shown and nothing is installed in this call.
        // UnknownSourcesListener receives requestCode for the settings round trip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            DialogHelper.createTwoButtonDialog(activity, activity.getString(R.string.allow_install_unknown_apps),
                    activity.getString(R.string.go_setting), new UnknownSourcesListener(activity, requestCode),
                    activity.getString(R.string.cancel), null);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 申请应用需要的权限（请求码42），申请时在顶部显示权限说明。
     * 第一次申请全部未授予的；之后只再申请用户拒绝过但仍可再问的，都授予或不能再问时关掉说明。
     */
    public static void checkPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        // On the first call (permissionsAsked false) every ungranted permission is collected.
        // Later calls collect only the ungranted ones for which a rationale may still be shown, so
        // permissions denied with "don't ask again" are skipped. Example: camera denied
        // permanently and audio denied once, so the second call requests only audio.
        for (String permission : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && (!permissionsAsked || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))) {
                missing.add(permission);
            }
        }
        // Nothing is left to ask, so the shared permission banner in DialogHelper is dismissed.
        // The static is cleared so that a later request can create a fresh banner.
        if (missing.isEmpty()) {
            if (DialogHelper.permissionDialog != null) {
                DialogHelper.permissionDialog.cancel();
                DialogHelper.permissionDialog = null;
            }
            return;
        }
        // Set before requesting, so the next call switches to the rationale-only filter.
        permissionsAsked = true;
        // Only one banner exists at a time, and repeated calls while it is showing reuse it.
        if (DialogHelper.permissionDialog == null) {
            DialogHelper.permissionDialog = new PermissionDialog(activity);
            DialogHelper.permissionDialog.show();
        }
        // Results arrive in the activity's onRequestPermissionsResult with request code 42.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 42);
    }

    /**
     * 都已授予时返回true；否则申请未授予的（结果回到requestCode）并返回false
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the overload above, there is no rationale filter: every ungranted permission is
        // requested each time. For permanently denied ones the system answers denied at once and
        // this keeps returning false. An empty array returns true.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * With an Activity this delegates and may trigger a permission request. With any other Context
     * it only checks, stops at the first ungranted permission and ignores requestCode. An empty
     * array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            return checkPermissions((Activity) context, permissions, requestCode);
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission. The user still
        // has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Same as callPhone.
     */
    public static void dial(Activity activity, String phone) {
        callPhone(activity, phone);
    }

    public static void copyText(Context context, String text) {
        // Replaces the system clipboard's primary clip with a plain-text clip labeled "text", then
        // shows the copy-success toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        DialogHelper.showToast(context, R.string.copy_success);
    }

    /**
     * 把图片缩到长边不超过1280、压成JPEG放进缓存目录，返回压缩后的文件；读不了时返回原文件
     */
    public static File compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. If the file cannot be
        // decoded, outWidth and outHeight are -1, so the loop below stops at once and the full
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the long side divided by it is at most 1280. A 4000x3000
        // photo checks 4000, then 2000, then 1000, ending at sampleSize 4 (about 1000x750). A 1300
        // px side already halves to 650.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Undecodable input returns the original file untouched.
        if (bitmap == null) {
            return new File(path);
        }
        // Written under the app cache directory with a millisecond-timestamp name. Files are not
        // deleted here, so each successful call leaves one more file.
        File file = new File(KyyApplication.instance.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80 of 100. The output is always JPEG whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, the original path is returned instead of the compressed copy.
            return new File(path);
        } finally {
            // Try-with-resources closes the stream first, then finally recycles the bitmap on both
            // the success and the failure path.
            bitmap.recycle();
        }
        return file;
    }

    /**
     * 在后台下载图片存进系统相册，完成后提示
     */
    public static void saveImage(final Activity activity, final String url) {
        // The network fetch and decoding run on the shared background executor. execute() is a
        // blocking call on that worker thread, not on the UI thread.
        ThreadPools.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    Response response = ApiClient.getAsyncClient().client.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        InputStream in = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap != null) {
                            // insertImage returns the new entry's Uri string or null, so saved is
                            // true only when MediaStore accepted the image. The title is "report_"
                            // plus the current millis.
                            saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                                    "report_" + System.currentTimeMillis(), null) != null;
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A thrown exception, a non-2xx response, a missing body or an undecodable image
                // all leave saved false, so the failure toast covers every one of them.
                DialogHelper.showToast(activity, saved ? R.string.save_image_success : R.string.save_image_fail);
            }
        });
    }

    /**
     * 查询uri对应文件的路径（MediaStore的_data列）
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the first row's _data value. It returns null when there is no cursor or no row,
        // or when the query or getColumnIndexOrThrow throws (for instance when the provider has no
        // such column). The cursor is closed in finally on every path.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 重新登录后重新开启推送
     */
    public static void initPush(Context context) {
        // Starts the push service with the application context rather than the caller's context.
        // onReLogin and onRelogin below both route here.
        PushManager.startWork(context.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, KyyApplication.PUSH_API_KEY);
    }

    public static void onReLogin(Activity activity) {
        initPush(activity);
    }

    public static void onRelogin(Context context) {
        initPush(context);
    }
}
