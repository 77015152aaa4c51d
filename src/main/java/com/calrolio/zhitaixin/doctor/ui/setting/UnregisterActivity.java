/*
 * Shows the account cancellation notice with its two tips drawn bold and hands the confirm button
 * to UnregisterSubmitListener. When a result with request code 1401 comes back as RESULT_OK, the
 * activity passes that result to its own caller and finishes, so both screens close together.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.settings.UnregisterBackListener;
import app.settings.UnregisterSubmitListener;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

/**
 * 注销账号界面
 */
public class UnregisterActivity extends BaseActivity {
    /**
     * Fixed at 1401 in the constructor; onActivityResult matches incoming results against it.
     */
    public final int requestCode;

    public UnregisterActivity() {
        requestCode = 1401;
    }

    // 界面创建
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_unregister);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new UnregisterBackListener(this));
        // 使提示加黑
        TextView tvTips = findViewById(R.id.tvUnregisterTips);
        // setFakeBoldText makes the paint draw the existing font heavier without changing the
        // typeface.
        tvTips.getPaint().setFakeBoldText(true);
        tvTips = findViewById(R.id.tvUnregisterTips2);
        tvTips.getPaint().setFakeBoldText(true);
        // 确认注销
        findViewById(R.id.tvConfirm).setOnClickListener(new UnregisterSubmitListener(this));
    }

    @Override
    public final void onActivityResult(int _requestCode, int resultCode, Intent data) {
        super.onActivityResult(_requestCode, resultCode, data);
        if (_requestCode == requestCode && resultCode == RESULT_OK) {
            // The child's RESULT_OK is forwarded unchanged; any other code or result leaves this
            // screen open.
            setResult(resultCode);
            finish();
        }
    }
}
