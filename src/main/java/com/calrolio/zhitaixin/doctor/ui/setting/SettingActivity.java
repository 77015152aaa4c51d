/*
 * Hosts the settings menu: links to the about and policy screens, an update check that installs
 * the downloaded APK, cache clearing with a size readout, and logout. getDirSize sums the internal
 * cache and, when external storage is mounted, the external cache; getCacheSizeText formats that
 * total, and clearing runs deleteRecursively on the same directories. Update callbacks store the
 * APK path in apkPath and send message 2 to installHandler, which installs with request code 1301;
 * onActivityResult repeats the install when a 1301 result comes back OK.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.dialog.DialogHelper;
import app.util.AppPrefs;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.utils.DownloadUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.settings.SettingBackListener;

import session.UserSession;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public TextView cacheSizeView;                 // 缓存大小
    /**
     * Set by the download callbacks and read by both install paths; it stays null until one of
     * them has run.
     */
    public String apkPath;

    // 界面创建
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(R.layout.activity_setting);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new SettingBackListener(this));
        //关于我们
        findViewById(R.id.about_us).setOnClickListener(this);
        //版本更新
        findViewById(R.id.version_update).setOnClickListener(this);
        //清除缓存
        findViewById(R.id.clear_cache).setOnClickListener(this);
        //退出登录
        findViewById(R.id.btn_logout).setOnClickListener(this);
        //用户协议
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        //隐私政策
        findViewById(R.id.tvPrivacy).setOnClickListener(this);

        // 设置显示版本
        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("V" + AppUtils.getVersionName(this));
        // 缓存文件大小
        cacheSizeView = findViewById(R.id.tv_cache_size);
        // If sizing the cache fails, the label keeps its layout text.
        try {
            cacheSizeView.setText(getCacheSizeText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.about_us) {             // 关于我们
            openPage(this, AboutUsActivity.class);
        } else if (id == R.id.version_update) { // 版本更新
            AppUtils.checkUpdate(this, new DownloadUtils.DownloadListener() {
                @Override
                public void onDownloadStart() {
                    DialogHelper.showToast(SettingActivity.this, R.string.downloading_in_background);
                }

                @Override
                public void onDownloadFinished(String path) {
                    apkPath = path;
                    // The path is saved to the shared preferences under KEY_APK_PATH; commit
                    // writes synchronously before the install is triggered.
                    SharedPreferences.Editor editor = AppPrefs.preferences.edit();
                    editor.putString(AppUtils.KEY_APK_PATH, path);
                    editor.commit();
                    // 在主线程安装
                    installHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFileFound(String path) {
                    // An APK already found on disk is installed without being stored again.
                    apkPath = path;
                    // 在主线程安装
                    installHandler.sendEmptyMessage(2);
                }

                @Override
                public void onDownloadCancelled() {
                }
            }, true);
        } else if (id == R.id.clear_cache) {   // 清除缓存
            // 清除缓存文件
            deleteRecursively(this.getCacheDir());
            // 清除外部存储的缓存文件
            String state = Environment.getExternalStorageState();
            // The external cache is touched only when storage is mounted, matching the check in
            // getCacheSizeText.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                deleteRecursively(this.getExternalCacheDir());
            }
            // 重新显示缓存
            try {
                cacheSizeView.setText(getCacheSizeText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 提示清除成功
            DialogHelper.showToast(SettingActivity.this, R.string.clear_success);
        } else if (id == R.id.btn_logout) {     // 退出登录
            // 清除个人信息
            UserSession.logout();
            // RESULT_OK goes back to the caller before onBackPressed closes this screen.
            setResult(RESULT_OK);
            onBackPressed();
        } else if (id == R.id.tvPrivacy) {    // 隐私政策
            // true opens the privacy policy and false the user agreement.
            DialogHelper.showPolicy(this, true);
        } else if (id == R.id.tvUserAgreement) {    // 用户协议
            DialogHelper.showPolicy(this, false);
        }
    }

    // 获取缓存大小
    public final String getCacheSizeText() throws Exception {
        long cacheSize = getDirSize(this.getCacheDir());
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(this.getExternalCacheDir());
        }
        // Each step divides by 1024, and the first unit whose value is below 1024 is used, rounded
        // half-up to two places. 1,572,864 bytes is 1536 K, then 1.5 M, shown as "1.50M"; anything
        // under 1024 bytes shows "0K".
        double cacheSizePerK = (double) cacheSize / 1024;
        String cacheSizeText;
        if (cacheSizePerK < 1) {
            cacheSizeText = "0K";
        } else {
            double cacheSizePerM = cacheSizePerK / 1024;
            if (cacheSizePerM < 1) {
                cacheSizeText = new BigDecimal(Double.toString(cacheSizePerK)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            } else {
                double cacheSizePerG = cacheSizePerM / 1024;
                if (cacheSizePerG < 1) {
                    cacheSizeText = new BigDecimal(Double.toString(cacheSizePerM)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                } else {
                    double cacheSizePerT = cacheSizePerG / 1024;
                    if (cacheSizePerT < 1) {
                        cacheSizeText = new BigDecimal(Double.toString(cacheSizePerG)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        cacheSizeText = new BigDecimal(cacheSizePerT).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return cacheSizeText;
    }

    // 获取指定文件夹大小
    public static long getDirSize(File file) throws Exception {
        // Adds file lengths and recurses into subdirectories. Any exception, such as listFiles
        // returning null, is caught and the total so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getDirSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 递归删除文件夹
    public static boolean deleteRecursively(File dir) {
        // Depth first: children are deleted before their directory, and the first failure stops
        // the walk and returns false, leaving the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Deletes the file or the now-empty directory and reports whether that worked.
        return dir.delete();
    }

    /**
     * 在主线程安装
     */
    public final Handler installHandler = new Handler() {
        // dispatchMessage is overridden, so super.dispatchMessage handles every message first;
        // only code 2 then triggers the install.
        @Override
        public final void dispatchMessage(final Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 2) {
                AppUtils.installApk(1301, apkPath, SettingActivity.this);
            }
        }
    };

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1301 result with RESULT_OK retries the install with the same apkPath, using the
        // request code that installApk was given.
        if (requestCode == 1301 && resultCode == RESULT_OK) {
            AppUtils.installApk(1301, apkPath, SettingActivity.this);
        }
    }
}
