/*
 * Lets the doctor turn a monthly package service on or off and set a price for each package. The
 * package list arrives through the launching intent, or is fetched from the server when the intent
 * has none, with PkgServiceLoadCallback handling that reply. updateServiceSwitch checks the
 * prices, builds the request body from pkgList and sends it, and PkgServiceSettingCallback handles
 * the reply. On back, an unchecked switch is reported to the caller as a result.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;
import app.inquiry.PkgServiceConfirmClickListener;
import app.inquiry.BackClickListener;
import app.inquiry.BottomDividerDecoration;
import app.inquiry.MonthPkgItem;
import app.inquiry.MonthServiceSwitchListener;
import app.inquiry.PkgServiceAdapter;
import app.inquiry.PkgServiceLoadCallback;
import app.inquiry.PkgServiceSettingCallback;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkgServiceSettingActivity extends BaseActivity {
    public CheckBox pkgServiceCheckBox;
    public RecyclerView pkgInfoList;
    public ArrayList<MonthPkgItem> pkgList;
    public PkgServiceAdapter pkgAdapter;
    public TextView confirmView;

    /**
     * Static helper that takes the activity as a parameter and reads its pkgList. When switching
     * on, it builds a pkg_info array of pkg_id and price pairs from every package. When switching
     * off, pkg_info is left out and only the switch flag is sent.
     */
    public static void updateServiceSwitch(final PkgServiceSettingActivity activity, boolean isChecked) {
        JSONArray jsonArray;
        JSONObject content = new JSONObject();
        try {
            if (isChecked) {
                jsonArray = new JSONArray();
                Iterator<MonthPkgItem> it = activity.pkgList.iterator();
                while (it.hasNext()) {
                    MonthPkgItem pkgInfo = it.next();
                    // Every package needs a price above zero. With prices 30 and 0, the first item
                    // is added, then the second shows a toast naming its title and returns, so no
                    // loading dialog appears and no request is sent.
                    if (pkgInfo.currentPrice <= 0.0f) {
                        DialogHelper.showToastMessage(activity.getString(R.string.enter_correct_price, pkgInfo.title), activity);
                        return;
                    }
                    JSONObject item = new JSONObject();
                    item.put("pkg_id", pkgInfo.pkgId);
                    item.put("price", pkgInfo.currentPrice);
                    jsonArray.put(item);
                }
                content.put("pkg_info", jsonArray);
            }
            content.put("month_service_switch", !isChecked ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading message appears only after validation has passed. PkgServiceSettingCallback
        // receives isChecked along with the activity.
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        ApiClient.request("https://api.example/web/doctor/my/updateDoctorMonthInquiryInfo.do", new PkgServiceSettingCallback(activity, isChecked), new RequestJson(true, content).toString(), true);
    }

    @Override
    public final void onBackPressed() {
        // With the switch off, the caller gets RESULT_OK and intent_pkg_switch set to false. With
        // the switch on, no result is set here.
        if (!this.pkgServiceCheckBox.isChecked()) {
            Intent intent = new Intent();
            intent.putExtra("intent_pkg_switch", false);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pkg_service_setting);
        ((TitleBar) findViewById(R.id.title_bar)).setLeftClickListener(new BackClickListener(this));

        this.pkgServiceCheckBox = findViewById(R.id.cbPkgService);
        this.pkgInfoList = findViewById(R.id.rvPkgInfo);
        this.confirmView = findViewById(R.id.tvConfirm);
        this.pkgList = getIntent().getParcelableArrayListExtra("intent_pkg_service_model");
        this.pkgAdapter = new PkgServiceAdapter(this);
        // Without a list in the intent, the data comes from the server, and the switch state,
        // visibility and adapter data are not set in this method.
        if (this.pkgList == null) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
            ApiClient.request("https://api.example/web/doctor/my/findInquiryDoctorInfo.do", new PkgServiceLoadCallback(this), new RequestJson().toString(), true);
        } else {
            // With a list, the switch state comes from intent_pkg_switch, which defaults to false.
            // The package list and the confirm button are visible only while the switch is
            // checked.
            this.pkgServiceCheckBox.setChecked(getIntent().getBooleanExtra("intent_pkg_switch", false));
            this.confirmView.setVisibility(this.pkgServiceCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            if (this.pkgServiceCheckBox.isChecked()) {
                this.pkgInfoList.setVisibility(View.VISIBLE);
            } else {
                this.pkgInfoList.setVisibility(View.GONE);
            }
            this.pkgAdapter.setData(this.pkgList);
        }
        this.pkgInfoList.setAdapter(this.pkgAdapter);
        this.pkgInfoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.pkgInfoList.addItemDecoration(new BottomDividerDecoration(this));

        // The listener is attached after setChecked has restored the state from the intent, so
        // that restore does not fire MonthServiceSwitchListener.
        this.pkgServiceCheckBox.setOnCheckedChangeListener(new MonthServiceSwitchListener(this));
        this.confirmView.setOnClickListener(new PkgServiceConfirmClickListener(this));
    }
}
