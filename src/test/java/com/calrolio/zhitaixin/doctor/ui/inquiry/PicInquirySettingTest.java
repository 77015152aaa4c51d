/*
 * Robolectric tests of the picture-inquiry price screen. The screen is started with the same
 * extras the settings screen sends. Its price and switch changes are sent to the seeded server
 * setting and returned to the caller as the activity result, under the same extra keys the caller
 * passed in.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Inquiries;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PicInquirySettingTest extends AppTest {

    Inquiries.Setting setting;
    PicInquirySettingActivity activity;

    /**
     * Uses the same extra keys and values that `InquirySettingActivity` sends for a `textSwitch`
     * of 0 and a price of 25.
     */
    @Before
    public void seed() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        setting = server.inquiries.settingOf(doctor);
        setting.textSwitch = 0;
        setting.textPrice = 25f;
        // As the settings screen starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicInquirySettingActivity.class)
                .putExtra("intent_pic_switch", true).putExtra("intent_pic_price", 25f);
        activity = Robolectric.buildActivity(PicInquirySettingActivity.class, intent).setup().get();
    }

    @Test
    public void newPriceIsSavedAndReturned() {
        EditText price = activity.findViewById(R.id.etMoney);
        // The float extra 25f is shown through float-to-string conversion, hence "25.0".
        assertEquals("25.0", price.getText().toString());
        price.setText("35.5");
        activity.findViewById(R.id.tvConfirm).performClick();

        waitUntil(() -> activity.isFinishing());
        // Confirm saves 35.5 to the server before finishing. The result then carries `RESULT_OK`
        // and the new price under `intent_pic_price`, for the settings screen to show.
        assertEquals(35.5f, setting.textPrice, 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(35.5f, shadowOf(activity).getResultIntent().getFloatExtra("intent_pic_price", 0f), 0.001);
    }

    @Test
    public void emptyPriceIsRefusedAndUncheckingSwitchesOff() {
        ((EditText) activity.findViewById(R.id.etMoney)).setText("");
        activity.findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> activity.getString(R.string.enter_inquiry_price).equals(toastText()));
        // The empty price is stopped on the device: the price-update endpoint never appears among
        // the server's received requests.
        assertTrue(!server.received.contains("/doctor/my/updateDoctorTextInquiryPrice.do"));

        ((CheckBox) activity.findViewById(R.id.cbOnline)).performClick();
        // Unchecking the box is sent straight to the server, which sets `textSwitch` to 1, meaning
        // off.
        waitUntil(() -> setting.textSwitch == 1);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Back still returns `RESULT_OK`, and the result's switch extra is now false; the default
        // of true makes a missing extra fail this assertion.
        assertTrue(!shadowOf(activity).getResultIntent().getBooleanExtra("intent_pic_switch", true));
    }
}
