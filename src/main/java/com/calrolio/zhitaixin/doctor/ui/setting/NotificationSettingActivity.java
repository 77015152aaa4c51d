/*
 * Shows and saves two notification switches: do-not-disturb and interpretation reminders. The
 * checkboxes start from the cached UserSession values, then a settings query is sent with
 * NotificationSettingsCallback. Leaving with the back key sends the current states. Only a success
 * reply copies those states into UserSession and stores the doctor through DoctorDao.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.data.doctor.DoctorDao;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import app.settings.NotificationBackListener;
import app.settings.NotificationSettingsCallback;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import org.json.JSONException;

import session.UserSession;

/**
 * 通知设置界面
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {

    // 默认
    public static final int DEFAULT_VALUE = 0;
    // 通用按钮
    public CheckBox noDisturbCheckBox;
    public CheckBox interpretRemindCheckBox;

    // 界面创建
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_notification_setting);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new NotificationBackListener(this));
        // 开关按钮
        noDisturbCheckBox = findViewById(R.id.cbNoDisturbMode);
        interpretRemindCheckBox = findViewById(R.id.cbInterpretRemind);
        // 初始化按钮显示
        UserSession userInfo = UserSession.getInstance();
        // Session values give an immediate display before the server query answers.
        interpretRemindCheckBox.setChecked(userInfo.interpretNotify);
        noDisturbCheckBox.setChecked(userInfo.noDisturbMode);
        // 查询服务端通知权限设置
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/personal/queryDoctorSetting.do",
                new NotificationSettingsCallback(this),
                new RequestJson().toString(), true);
    }

    // 按钮点击事件
    @Override
    public void onClick(View v) {
    }

    // 关闭界面
    @Override
    public final void onBackPressed() {
        // Saving runs before super, so the request goes out with the states shown when the user
        // leaves; the reply may arrive after the screen has closed.
        saveNotificationSettings();
        super.onBackPressed();
    }

    // 保存通知设置
    public final void saveNotificationSettings() {
        // For both switches, a checked box is sent as 0 and an unchecked one as 1.
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/personal/saveOrUpdateNotifySetting.do",
                new MainThreadHandler() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // Returns without touching the session when the checkbox field is
                            // null.
                            if (noDisturbCheckBox == null) {
                                return;
                            }
                            LenientJsonObject json = new LenientJsonObject(body);
                            if (json.optBoolean("success")) {                    // 请求成功
                                UserSession userInfo = UserSession.getInstance();
                                // The boxes are read again at reply time, not taken from the
                                // values that were sent.
                                userInfo.noDisturbMode = noDisturbCheckBox.isChecked();
                                userInfo.interpretNotify = interpretRemindCheckBox.isChecked();
                                DoctorDao.getInstance().saveDoctor(userInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed save is ignored, so the session keeps its previous values.
                    @Override
                    public void onFailure(String responseBody, Throwable err) {
                    }
                },
                new RequestJson(new Param("interpret_notify_switch", interpretRemindCheckBox.isChecked() ? 0 : 1),
                        new Param("no_disturb_mode_switch", noDisturbCheckBox.isChecked() ? 0 : 1)
                ).toString(), true);
    }
}
