/*
 * Displays one release record taken from the "intent_version_model" parcelable extra. It shows the
 * version name with a "V" prefix, the update time as a yyyy-MM-dd date after the "更新时间" label, and
 * the description text. The model is read before setContentView and used only in onCreate.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import util.DateUtils;

import base.BaseActivity;

import app.settings.VersionDetailBackListener;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import model.VersionModel;

/**
 * 版本更新详情界面
 */
public class VersionDetailActivity extends BaseActivity {
    public TextView versionNameView;       // 版本名称
    public TextView updateTimeView;        // 更新时间
    public TextView updateContentView;     // 更新内容

    public VersionModel versionModel;

    // 界面创建
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取数据
        Intent intent = getIntent();
        // The extra must be present, since the model's fields are read below without a check.
        versionModel = intent.getParcelableExtra("intent_version_model");
        // 设置布局
        setContentView(R.layout.activity_version_detail);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new VersionDetailBackListener(this));
        // 版本信息
        versionNameView = findViewById(R.id.tvVersionName);
        updateTimeView = findViewById(R.id.tvUpdateTime);
        updateContentView = findViewById(R.id.tvUpdateContent);

        // 设置信息显示
        versionNameView.setText("V" + versionModel.versionName);
        // updateTime is a long that DateUtils turns into year-month-day text.
        updateTimeView.setText("更新时间 " + DateUtils.formatDate(versionModel.updateTime, "yyyy-MM-dd"));
        updateContentView.setText(versionModel.updateDesc);
    }
}
