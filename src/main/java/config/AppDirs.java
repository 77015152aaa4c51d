/*
 * Absolute path of the cache folder, fixed when the class first loads from
 * KyyApplication.instance.
 */
package config;

import com.calrolio.zhitaixin.doctor.KyyApplication;

public final class AppDirs {
    // 录音和拍照的缓存目录
    public static String cacheDir = KyyApplication.instance.getCacheDir().getAbsolutePath();
}
