/*
 * Copies the bound patient's mobile number through AppUtils when the phone span in a row is
 * tapped. It uses the adapter's context and the model captured when the row was bound.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class CopyPhoneClickListener implements View.OnClickListener {
    public final AccompanyAdapter adapter;
    public final AccompanyDetailInfo model;

    public CopyPhoneClickListener(AccompanyAdapter accompanyAdapter, AccompanyDetailInfo accompanyModel) {
        this.adapter = accompanyAdapter;
        this.model = accompanyModel;
    }

    @Override
    public void onClick(View view) {
        AppUtils.copyText(this.adapter.context, model.patientMobile);
    }
}
