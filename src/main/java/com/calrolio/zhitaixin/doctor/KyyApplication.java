package com.calrolio.zhitaixin.doctor;

import android.app.Application;
import android.content.Context;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.data.doctor.DoctorDao;
import app.data.doctor.DoctorDatabaseHelper;
import app.util.AppPrefs;

/**
 * 应用入口：准备版本号、偏好设置、医生数据库和图片加载
 */
public class KyyApplication extends Application {
    public static KyyApplication instance;
    // 版本名，每个请求都带上
    public static String version;
    // 百度推送的API Key
    public static final String PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        version = AppUtils.getVersionName(this);
        AppPrefs.preferences = getSharedPreferences("kyydoctor", Context.MODE_PRIVATE);
        DoctorDao.getInstance().helper = new DoctorDatabaseHelper(this);
        Fresco.initialize(this);
    }
}
