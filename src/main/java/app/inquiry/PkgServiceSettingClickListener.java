/*
 * Opens the package service settings screen for a result. It hands over the current package switch
 * state and the list of package services as parcelable extras.
 */
package app.inquiry;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;


//套餐服务设置在此
public final class PkgServiceSettingClickListener implements View.OnClickListener {

    public final InquirySettingActivity activity;

    public PkgServiceSettingClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("intent_pkg_switch", activity.packageEnabled);
        intent.putParcelableArrayListExtra("intent_pkg_service_model", activity.packageServices);
        // The result comes back under activity.requestPkgCode, which keeps it distinct from the
        // picture settings result.
        BaseActivity.startForResult(activity, intent, PkgServiceSettingActivity.class, activity.requestPkgCode);
    }
}
