/*
 * Shows and edits the doctor's inquiry settings: online status, daily maximum inquiry count,
 * picture inquiry and package service. The values are loaded on create through
 * InquirySettingCallback while the waiting dialog is up. The picture and package screens return
 * their changes through onActivityResult, matched by requestPicCode and requestPkgCode. The
 * maximum count is saved on leaving: onBackPressed sends it if it differs from the saved value and
 * stays on the screen while pendingSaves is above zero. showExitDialog offers to retry the save or
 * to quit.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.RequestJson;

import app.inquiry.InquiryExitListener;
import app.inquiry.InquiryRetryListener;
import app.inquiry.InquirySettingBackClickListener;
import app.inquiry.InquirySettingCallback;
import app.inquiry.SaveMaxCountCallback;
import app.inquiry.MonthPkgItem;
import app.inquiry.PicInquirySettingClickListener;
import app.inquiry.PkgServiceSettingClickListener;
import app.inquiry.ServiceTimeClickListener;
import app.inquiry.MaxCountSeekBarListener;
import app.inquiry.MaxCountTextWatcher;
import app.inquiry.ShareClickListener;
import app.inquiry.SwitchOnlineStatusClickListener;

import java.util.ArrayList;

/**
 * 问诊设置页面
 */
public class InquirySettingActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * Request codes for the picture and package settings screens, checked in onActivityResult.
     */
    public final int requestPicCode = 1001;
    public final int requestPkgCode = 1002;

    public CheckBox onlineCheckBox;
    public TextView exclusiveText;
    public EditText maxInquiryInput;

    public SeekBar dailySeekBar;
    public TextView inquiryTimeText;
    public TextView picInquiryText;
    public TextView packageServiceText;
    public TextView timeText;

    public boolean dirty;
    /**
     * A save is sent only while currentMaxCount differs from savedMaxCount; when they are equal,
     * back leaves at once.
     */
    public int currentMaxCount = 0;
    public int savedMaxCount = 0;
    public boolean picEnabled;
    public float picPrice;
    public boolean packageEnabled;
    public ArrayList<MonthPkgItem> packageServices;

    /**
     * Counts the max-count saves started by saveMaxInquiryCount, and back navigation stays put
     * while it is above zero.
     */
    public int pendingSaves = 0;

    /**
     * The confirm dialog's save button retries through InquiryRetryListener and its quit button
     * leaves through InquiryExitListener. It can also be dismissed.
     */
    public static void showExitDialog(InquirySettingActivity activity) {
        String title = activity.getString(R.string.tips);
        String message = activity.getString(R.string.save_fail_tips);

        DialogHelper.createConfirmDialog(activity, title, message,
                activity.getString(R.string.save), new InquiryRetryListener(activity),
                activity.getString(R.string.quit), new InquiryExitListener(activity)).setCancelable(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestPicCode) {
            if (resultCode == RESULT_OK) {
                // Missing extras keep the current values.
                picEnabled = data.getBooleanExtra("intent_pic_switch", picEnabled);
                picPrice = data.getFloatExtra("intent_pic_price", picPrice);
            }
        } else if (requestCode == requestPkgCode) {
            if (resultCode == RESULT_OK) {
                // A missing switch reads as off. The package list is replaced only when the switch
                // is on, so turning it off keeps the previous list.
                packageEnabled = data.getBooleanExtra("intent_pkg_switch", false);

                if (packageEnabled) {
                    packageServices = data.getParcelableArrayListExtra("intent_pkg_service_model");
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inquiry_setting);

        // 初始化标题
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new InquirySettingBackClickListener(this));

        onlineCheckBox = findViewById(R.id.cbOnline);
        exclusiveText = findViewById(R.id.tvExclusiveInquiry);
        maxInquiryInput = findViewById(R.id.etMaxInquiry);

        dailySeekBar = findViewById(R.id.sbDailyInquiryCount);

        inquiryTimeText = findViewById(R.id.tvInquiryTime);
        picInquiryText = findViewById(R.id.tvPicInquiry);
        packageServiceText = findViewById(R.id.tvPkgService);
        timeText = findViewById(R.id.tvTime);

        packageServiceText.setOnClickListener(new PkgServiceSettingClickListener(this));
        picInquiryText.setOnClickListener(new PicInquirySettingClickListener(this));
        inquiryTimeText.setOnClickListener(new ServiceTimeClickListener(this));
        exclusiveText.setOnClickListener(new ShareClickListener(this));

        dailySeekBar.setOnSeekBarChangeListener(new MaxCountSeekBarListener(this));
        maxInquiryInput.addTextChangedListener(new MaxCountTextWatcher(this));
        onlineCheckBox.setOnClickListener(new SwitchOnlineStatusClickListener(this));

        // 加载问诊接单设置信息
        DialogHelper.showLoadingMessage(this, R.string.waiting);

        // The settings request sends an empty RequestJson and is answered by
        // InquirySettingCallback.
        ApiClient.request("https://api.example/app-web/doctor/my/findInquiryDoctorInfo.do",
                new InquirySettingCallback(this),
                new RequestJson().toString(), true);
    }

    @Override
    public final void onBackPressed() {
        // For example, with savedMaxCount 10 and currentMaxCount 15, a save is started here,
        // pendingSaves becomes 1 and the screen stays open.
        saveMaxInquiryCount();

        if (pendingSaves == 0) {
            super.onBackPressed();
        }
    }

    // InquiryRetryListener's name for saveMaxInquiryCount
    public final void saveSettings() { saveMaxInquiryCount(); }

    public final void saveMaxInquiryCount() {
        if (currentMaxCount != savedMaxCount) {
            // Each call while the counts differ adds one and sends another request with the
            // current count.
            pendingSaves += 1;
            DialogHelper.showLoadingMessage(this, R.string.waiting);

            ApiClient.request("https://api.example/app-web/doctor/my/updateDoctorMaxInquiryCount.do",
                    new SaveMaxCountCallback(this),
                    new RequestJson(true, currentMaxCount).toString(), true);
        }
    }
}
