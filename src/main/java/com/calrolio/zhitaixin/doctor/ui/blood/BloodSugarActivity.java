/*
 * Shows the activity_sugar_blood layout and adds no behavior beyond what BaseActivity provides.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.os.Bundle;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;

public class BloodSugarActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sugar_blood);
    }
}
