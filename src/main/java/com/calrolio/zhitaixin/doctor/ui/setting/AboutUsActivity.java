/*
 * Shows the about screen. The title bar's left button is handed to AboutUsFinishListener, the
 * installed version name is shown with a "V" prefix, and tapping the version history entry opens
 * VersionHistoryActivity through the inherited openPage helper. onClick is the only click handler
 * registered here, so it reacts to the history entry alone.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.settings.AboutUsFinishListener;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_about_us);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new AboutUsFinishListener(this));
        // 设置版本
        TextView tvVersion = findViewById(R.id.tvVersion);
        // A version name of 2.1.0 appears as "V2.1.0".
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        // 查看版本更新历史
        findViewById(R.id.tvVersionDesc).setOnClickListener(this);
    }

    // 按钮点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 查看版本更新历史
        if (id == R.id.tvVersionDesc) {
            // Any other view id passed to onClick is ignored.
            openPage(this, VersionHistoryActivity.class);
        }
    }
}
