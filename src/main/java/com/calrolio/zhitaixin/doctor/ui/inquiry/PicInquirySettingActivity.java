/*
 * Edits the picture inquiry switch and price. It opens with the switch and price passed in by the
 * caller, and shows the price field and confirm button only while the switch is on. submitPrice
 * sends the new state to the server through SavePicSettingCallback. Leaving with the switch off
 * reports it as off to the caller.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import app.inquiry.PicInquiryCheckedListener;
import app.inquiry.PicInquirySettingBackClickListener;
import app.inquiry.PicInquiryConfirmClickListener;
import app.inquiry.SavePicSettingCallback;

import java.util.ArrayList;

/**
 * 文本问诊设置页面
 */
public class PicInquirySettingActivity extends BaseActivity {
    public EditText priceInput;
    public ConstraintLayout priceLayout;
    public TextView confirmText;
    public CheckBox onlineCheckBox;
    public float picPrice;

    /**
     * The server flag is inverted: on sends 0 and off sends 1. When the switch is on, an empty
     * price field shows a toast and returns before any dialog or request. The price is sent as the
     * field's raw text.
     */
    public static void submitPrice(PicInquirySettingActivity activity, boolean on) {
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("text_inquiry_switch", on ? 0 : 1));

        if (on) {
            if (AppUtils.isNullOrEmpty(activity.priceInput.getText().toString())) {
                DialogHelper.showToast(activity, R.string.enter_inquiry_price);

                return;
            }
            params.add(new Param("text_inquiry_price", activity.priceInput.getText().toString()));
        }

        DialogHelper.showLoadingMessage(activity, R.string.waiting);

        ApiClient.request("https://api.example/app-web/doctor/my/updateDoctorTextInquiryPrice.do",
                new SavePicSettingCallback(activity, on),
                new RequestJson(params).toString(), true);
    }

    @Override
    public final void onBackPressed() {
        // Only the off state is returned. With the switch on no result is set, so the caller
        // receives RESULT_CANCELED and keeps its own values.
        if (!onlineCheckBox.isChecked()) {
            Intent intent = new Intent();
            intent.putExtra("intent_pic_switch", false);
            // The price passed in is handed back unchanged.
            intent.putExtra("intent_pic_price", picPrice);

            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pic_inquiry_setting);

        // 初始化标题栏
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new PicInquirySettingBackClickListener(this));

        onlineCheckBox = findViewById(R.id.cbOnline);
        priceInput = findViewById(R.id.etMoney);
        confirmText = findViewById(R.id.tvConfirm);
        priceLayout = findViewById(R.id.layoutPrice);

        // A missing price reads as 0 and a missing switch as off.
        picPrice = getIntent().getFloatExtra("intent_pic_price", 0f);
        onlineCheckBox.setChecked(getIntent().getBooleanExtra("intent_pic_switch", false));

        if (onlineCheckBox.isChecked()) {
            confirmText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            // Float concatenation shows a price such as 25f as 25.0.
            priceInput.setText(picPrice + "");
        } else {
            confirmText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        }

        // The listener is attached after setChecked, so loading the start state does not fire it.
        onlineCheckBox.setOnCheckedChangeListener(new PicInquiryCheckedListener(this));
        confirmText.setOnClickListener(new PicInquiryConfirmClickListener(this));
    }
}
