/*
 * Robolectric tests of the inquiry settings screen, run against the `server` that `AppTest`
 * provides. Each test signs a doctor in and seeds that doctor's `Inquiries.Setting` on the server.
 * It then opens `InquirySettingActivity` and checks both the widgets and that same setting object.
 * The server updates the object when the screen saves, so a save can be asserted by reading its
 * fields. Saves happen asynchronously, so results are awaited with `waitUntil` rather than
 * asserted straight after a click.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.ConfirmDialog;
import app.dialog.TimePickerDialog;
import backend.Accounts;
import backend.Inquiries;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InquirySettingTest extends AppTest {

    Accounts.Doctor doctor;
    Inquiries.Setting setting;
    InquirySettingActivity activity;

    /**
     * Seeds the values the tests read back: a count of 20, a text price of 25 and a `textSwitch`
     * of 0. The tests show the screen treats a switch value of 0 as on and 1 as off.
     */
    @Before
    public void seed() throws Exception {
        doctor = addDoctor();
        signIn(doctor);
        setting = server.inquiries.settingOf(doctor);
        setting.maxCount = 20;
        setting.textSwitch = 0;
        setting.textPrice = 25f;
    }

    /**
     * Blocks until the service-time text reads 08:00~18:00, which the tests take as the sign that
     * the screen has loaded the server's settings. Assertions made after `open()` therefore see
     * server values rather than the layout's defaults.
     */
    void open() {
        activity = Robolectric.buildActivity(InquirySettingActivity.class).setup().get();
        waitUntil(() -> "08:00~18:00".equals(((TextView) activity.findViewById(R.id.tvTime)).getText().toString()));
    }

    @Test
    public void settingsShowAndOnlineSwitchToggles() {
        open();
        CheckBox online = activity.findViewById(R.id.cbOnline);
        // `onlineSwitch` is not seeded, and the box starts checked, which agrees with 0 meaning
        // on.
        assertTrue(online.isChecked());
        assertEquals("20", ((EditText) activity.findViewById(R.id.etMaxInquiry)).getText().toString());
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.sbDailyInquiryCount)).getProgress());

        online.performClick();
        // The click is sent to the server, which flips the switch to 1 (off) while the box
        // unchecks; both are polled because the request is asynchronous.
        waitUntil(() -> setting.onlineSwitch == 1 && !online.isChecked());
    }

    @Test
    public void dailyCountIsSavedOnBackAndAFailedSaveOffersTheExitDialog() {
        open();
        EditText count = activity.findViewById(R.id.etMaxInquiry);
        count.setText("2000");
        // The cap is applied as the text is set, with no wait: 2000 is replaced by 1000 at once.
        assertEquals("1000", count.getText().toString());
        count.setText("30");
        // The seek bar follows the field, so typing 30 moves its progress to 30.
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.sbDailyInquiryCount)).getProgress());
        // Back saves the count before the screen finishes, which is why `maxCount` reads 30 once
        // it is finishing.
        activity.onBackPressed();
        waitUntil(() -> activity.isFinishing());
        assertEquals(30, setting.maxCount);

        // The server can't be reached: the screen stays and offers to save again or quit.
        open();
        ((EditText) activity.findViewById(R.id.etMaxInquiry)).setText("40");
        // With the server stopped, the save on back fails, and the screen answers with a
        // `ConfirmDialog` instead of finishing.
        server.stop();
        activity.onBackPressed();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertFalse(activity.isFinishing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).negativeView.performClick();
        // The negative button quits without saving, so the server keeps 30 from the first save and
        // not the typed 40.
        assertTrue(activity.isFinishing());
        assertEquals(30, setting.maxCount);
    }

    @Test
    public void serviceTimeIsPickedAndChecked() {
        open();
        activity.findViewById(R.id.tvInquiryTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pickEndHour)).setValue(7);
        // An end hour of 7 is earlier than the 08:00 start, so Finish is refused with the
        // end_time_must_greater toast.
        picker.findViewById(R.id.finish).performClick();
        waitUntil(() -> activity.getString(R.string.end_time_must_greater).equals(toastText()));

        ((NumberPicker) picker.findViewById(R.id.pickEndHour)).setValue(21);
        ((NumberPicker) picker.findViewById(R.id.pickEndMin)).setValue(6);
        picker.findViewById(R.id.finish).performClick();
        // The end-minute picker was set to 6, but the saved time shows minute 30, so the picker's
        // value is not the minute itself.
        waitUntil(() -> "08:00~21:30".equals(((TextView) activity.findViewById(R.id.tvTime)).getText().toString()));
        // Finish both updates the label and stores the end time on the server as "21:30".
        assertEquals("21:30", setting.endTime);
    }

    @Test
    public void pictureInquiryPackagesAndShareCardOpenWithTheSettings() {
        open();
        activity.findViewById(R.id.tvPicInquiry).performClick();
        Intent pic = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicInquirySettingActivity.class.getName(), pic.getComponent().getClassName());
        // `textSwitch` 0 is passed as a true `intent_pic_switch`, and `textPrice` is passed
        // unchanged as `intent_pic_price`.
        assertTrue(pic.getBooleanExtra("intent_pic_switch", false));
        assertEquals(25f, pic.getFloatExtra("intent_pic_price", 0f), 0.001);

        activity.findViewById(R.id.tvExclusiveInquiry).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), share.getComponent().getClassName());
        // The share card's image URL ends with the doctor's id followed by .png.
        assertEquals("https://api.clinic.example/yunyutong-web/doctor/my/doctor/share/" + doctor.doctorId + ".png",
                share.getStringExtra("intent_first_pic"));
        // The share intent is replayed into a real `PicActivity` to check that the card screen
        // accepts it; a non-null controller on `picView` shows the picture was handed to the view.
        PicActivity card = Robolectric.buildActivity(PicActivity.class, share).setup().get();
        assertTrue(card.picView.getController() != null);
    }
}
