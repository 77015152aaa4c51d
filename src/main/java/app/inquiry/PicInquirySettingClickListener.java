/*
 * Opens the picture-inquiry settings screen for a result. The current switch state and price are
 * passed under the same extra keys that SavePicSettingCallback uses when it returns the result.
 */
package app.inquiry;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PicInquirySettingActivity;

//图文咨询在此进行设置
public final class PicInquirySettingClickListener implements View.OnClickListener {

    public final InquirySettingActivity activity;

    public PicInquirySettingClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("intent_pic_switch", activity.picEnabled);
        intent.putExtra("intent_pic_price", activity.picPrice);
        // activity.requestPicCode identifies this result when the settings screen finishes.
        BaseActivity.startForResult(activity, intent, PicInquirySettingActivity.class, activity.requestPicCode);
    }

}
