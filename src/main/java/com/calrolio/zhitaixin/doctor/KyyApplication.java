/*
 * Sets up process-wide state when the app starts. The static block registers default
 * pull-to-refresh header and footer views for every SmartRefreshLayout. onCreate then fills static
 * holders that other code reads: the instance, the version name, the shared preferences and the
 * doctor database helper. Fresco is started last.
 */
package com.calrolio.zhitaixin.doctor;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.doctor.DoctorDao;
import app.data.doctor.DoctorDatabaseHelper;
import app.util.AppPrefs;
import refresh.RefreshFooterWrapper;
import refresh.RefreshHeaderWrapper;

/**
 * 应用入口：准备版本号、偏好设置、医生数据库和图片加载
 */
public class KyyApplication extends Application {
    /**
     * Assigned in onCreate, so it is null until the Application object has been created.
     */
    public static KyyApplication instance;
    // 版本名，每个请求都带上
    public static String version;
    // 百度推送的API Key
    public static final String PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    static {
        // 列表的下拉刷新头和上拉加载尾：各一行提示文字，由refresh包的包装类交给SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(hint(context, R.string.pull_to_refresh)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(hint(context, R.string.load_more)));
    }

    /**
     * Builds a centered one-line text view from a string resource, full width and 48 dp high
     * through AppUtils.dp2px.
     */
    static TextView hint(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context, 48)));
        return view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        version = AppUtils.getVersionName(this);
        // AppPrefs.preferences and the DoctorDao helper are set only here, so code that uses them
        // depends on this method having run.
        AppPrefs.preferences = getSharedPreferences("kyydoctor", Context.MODE_PRIVATE);
        DoctorDao.getInstance().helper = new DoctorDatabaseHelper(this);
        Fresco.initialize(this);
    }
}
