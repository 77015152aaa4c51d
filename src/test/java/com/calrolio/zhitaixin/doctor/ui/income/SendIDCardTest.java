/*
 * Tests sending the ID card. Each side's photo comes from the image picker, is uploaded, and is
 * read by the server's OCR; commit then posts the recognised details. The wallet's card JSON
 * decides what the OCR answers, and with no card set the OCR refuses. The test server records
 * every OCR request and the details committed, which the assertions read.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Income;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SendIDCardTest extends AppTest {

    Income.Wallet wallet;
    SendIDCardActivity send;

    void open() throws Exception {
        backend.Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        wallet = server.income.walletOf(doctor);
        send = Robolectric.buildActivity(SendIDCardActivity.class).setup().get();
    }

    /** Taps a side's photo and answers the picker with a photo, as the image picker does. */
    void pick(int side, String name) throws Exception {
        // Tapping a side starts the image picker for a result. The answer carries the chosen path
        // under selectItems, as the picker returns it.
        send.findViewById(side).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(send.getCacheDir(), name);
        // The file's content is not checked as an image here. The OCR answer depends on the
        // wallet's card.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> items = new ArrayList<>(List.of(photo.getAbsolutePath()));
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", items));
    }

    @Test
    public void bothSidesAreRecognisedAndSubmitted() throws Exception {
        open();
        // What the OCR answers for this doctor's card (the app reads both sides from it).
        wallet.card = new JSONObject().put("name", "张医生").put("nationality", "中国").put("birthday", "1980-01-01")
                .put("addr", "北京市东城区1号").put("", "110101198001010011")
                .put("eff_begin_date", "2015-01-01").put("eff_end_date", "2035-01-01");
        pick(R.id.ivCardFront, "front.jpg");
        // The front's tip hides once its OCR answer is in. The back is picked only after that, so
        // the OCR requests are stored in order: front at 0, back at 1.
        waitUntil(() -> send.frontTipsView.getVisibility() == View.GONE);
        pick(R.id.ivCardBack, "back.jpg");
        waitUntil(() -> send.backTipsView.getVisibility() == View.GONE);
        // The back side is sent to OCR with type negative.
        assertEquals("negative", wallet.ocrRequests.get(1).getString("type"));

        send.findViewById(R.id.tvCommit).performClick();
        waitUntil(() -> send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals("张医生", wallet.idInfo.getString("name"));
        // The committed front image URL is the one sent to OCR. Only two files are stored, one per
        // side, so commit does not upload again.
        assertEquals(wallet.ocrRequests.get(0).getString("image"), wallet.idInfo.getString("front_image_url"));
        assertTrue(server.files.stored.size() == 2);
    }

    @Test
    public void commitNeedsBothSidesRecognised() throws Exception {
        open();
        send.findViewById(R.id.tvCommit).performClick();
        // With no side recognised, commit only shows a toast.
        waitUntil(() -> send.getString(R.string.please_send_id_card).equals(toastText()));

        // No card set for this doctor: the OCR's refusal, and the side stays empty.
        pick(R.id.ivCardFront, "blank.jpg");
        waitUntil(() -> "未识别到身份证".equals(toastText()));
        assertEquals(View.VISIBLE, send.frontTipsView.getVisibility());
        send.findViewById(R.id.tvCommit).performClick();
        // The commit address never reached the server.
        assertFalse(server.received.contains("/doctor/my/createDoctorIdInfo.do"));
        assertFalse(send.isFinishing());
    }
}
