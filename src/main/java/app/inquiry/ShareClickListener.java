/*
 * Builds the two share image addresses for the signed-in doctor and opens the picture screen with
 * them. PicTabCheckedListener shows the first on the personal tab and the second on the other.
 */
package app.inquiry;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PicActivity;

import session.UserSession;

public final class ShareClickListener implements View.OnClickListener {

    public final InquirySettingActivity activity;

    public ShareClickListener(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each address is a fixed path prefix followed by the session's doctorId and ".png". For
        // example, doctorId 42 ends in "42.png". The first uses the doctor share path and the
        // second the hospital share path.
        String firstPicUrl = app.text.TextConcat.concat(new StringBuilder("https://api.clinic.example/yunyutong-web/doctor/my/doctor/share/"),
                UserSession.getInstance().doctorId, ".png");
        String secondPicUrl = app.text.TextConcat.concat(new StringBuilder("https://api.clinic.example/yunyutong-web/doctor/my/hospital/share/"),
                UserSession.getInstance().doctorId, ".png");
        Intent intent = new Intent();
        intent.putExtra("intent_first_pic", firstPicUrl);
        intent.putExtra("intent_second_pic", secondPicUrl);
        BaseActivity.startWithFlag(activity, intent, PicActivity.class, true);


    }
}
