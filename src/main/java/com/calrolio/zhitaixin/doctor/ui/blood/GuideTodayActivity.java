/*
 * Hosts the today-guide fragment for one order, titling the page with today's date in M月d日 form
 * and handing the order id from the intent to the fragment.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.os.Bundle;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import util.DateUtils;

import app.blood.GuideBackClickListener;

import base.BaseActivity;

public class GuideTodayActivity extends BaseActivity {
    public String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("intent_order_id");
        setContentView(R.layout.activity_guide_today);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.today_guide) + " " + DateUtils.formatDate(System.currentTimeMillis(), "M月d日"));
        titleBar.setLeftClickListener(new GuideBackClickListener(this));
        // The fragment comes from the inflated layout, so this lookup only works after
        // setContentView; the order id is passed as a plain field, not as fragment arguments.
        GuideTodayFragment fragment = (GuideTodayFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.orderId = orderId;
    }
}
