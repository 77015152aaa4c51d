/*
 * Follows a picture from a feedback row in the history list to the full-screen image screen and
 * back. The test seeds one feedback with an image URL on the test server and taps its thumbnail.
 * It then builds the image screen from the started intent and checks the image view was given that
 * URL. Finally it taps back and expects the screen to finish.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageTest extends AppTest {

    @Test
    public void historyImageOpensFullScreenAndBackCloses() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        String url = server.address() + "/files/0-photo.jpg";
        server.settings.addFeedback(doctor, 2, "打开报告时闪退", FeedbackHistoryTest.T0).images.add(url);
        signIn(doctor);
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvHistory);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The thumbnail sits in a list nested inside the row, so the cell helper runs twice: once
        // for the row, and once for the first image inside it.
        FeedbackTest.cell(FeedbackTest.cell(list, 0).findViewById(R.id.rvImage), 0).findViewById(R.id.ivImage).performClick();

        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        ImageActivity page = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        // The URL is checked through the controller's string form, which includes the address the
        // view loads.
        assertTrue(page.imageView.getController().toString().contains(url));
        page.backView.performClick();
        assertTrue(page.isFinishing());
    }
}
