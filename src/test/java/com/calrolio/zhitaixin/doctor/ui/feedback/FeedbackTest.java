/*
 * Exercises the feedback form: choosing a type, typing text capped at 200 characters, attaching up
 * to five pictures from the gallery, and submitting. Results are read from the test server.
 * Pictures are supplied by catching the ACTION_PICK intent that the add cell starts and answering
 * it with a PNG written to the cache folder. The static cell helper lays a RecyclerView out at a
 * fixed size so that a position has a view holder; the history and image tests use it too.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.setting.SettingTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: the picked pictures are decoded for their thumbnails. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends AppTest {

    /**
     * The form under test. open() sets it, and the helpers below all use it.
     */
    FeedbackActivity page;

    void open() throws Exception {
        // A doctor is signed in before the form is built, so the screen starts with a session.
        signIn(addDoctor());
        page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** The cell at a position of a list, laid out. */
    public static View cell(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the list bind the rows around the
        // scrolled-to position. Without this layout, findViewHolderForAdapterPosition below would
        // find no holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add cell and answers the gallery with a new picture. */
    void pickImage(int n) throws IOException {
        RecyclerView images = page.findViewById(R.id.rvImage);
        // The add cell is always the last item of the image list, after the pictures picked so
        // far.
        cell(images, images.getAdapter().getItemCount() - 1).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Each n gives its own file name and a bitmap 8+n pixels wide, so no two pictures are the
        // same.
        File photo = new File(page.getCacheDir(), "photo" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered the way a gallery would deliver it, with the file URI as the
        // data.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void submitSendsTypeTextAndUploadedImages() throws Exception {
        open();
        // Position 2 in the type list. It becomes type 2 on the server, as checked below.
        cell(page.findViewById(R.id.rvFeedbackStyle), 2).findViewById(R.id.cbFeedbackName).performClick();
        ((EditText) page.findViewById(R.id.etFeedbackContent)).setText("打开报告时闪退");
        pickImage(1);
        pickImage(2);
        // The counter shows two of the five allowed pictures.
        assertEquals("2/5", text(R.id.tvImageLimit));

        page.findViewById(R.id.tvSubmitFeedback).performClick();
        waitUntil(page::isFinishing);
        Settings.Feedback feedback = server.settings.feedbacks.get(0);
        assertEquals(2, feedback.type);
        assertEquals("打开报告时闪退", feedback.content);
        assertEquals(2, feedback.images.size());
        // Each URL's path must be a file the server stored, which shows the pictures were uploaded
        // before the feedback was sent.
        for (String url : feedback.images) {
            assertTrue(server.files.stored.containsKey(Uri.parse(url).getPath()));
        }
        // The toast appears only after the request returns, hence the wait.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.submit_success), toastText());
    }

    @Test
    public void imagesStopAtFiveAndCanBeRemoved() throws Exception {
        open();
        for (int i = 0; i < 5; i++) {
            pickImage(i);
        }
        assertEquals("5/5", text(R.id.tvImageLimit));
        RecyclerView images = page.findViewById(R.id.rvImage);
        // With five pictures, position 5 is still the add cell. Tapping it starts no picker and
        // only shows the limit toast.
        cell(images, 5).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.submit_image_limit), toastText());

        // Removing the picture at position 1 frees a slot. The item count stays at 5 because the
        // add cell now sits after four pictures.
        cell(images, 1).findViewById(R.id.ivDelete).performClick();
        assertEquals("4/5", text(R.id.tvImageLimit));
        assertEquals(5, images.getAdapter().getItemCount());
    }

    @Test
    public void textIsCutAt200AndEmptyFeedbackIsRefused() throws Exception {
        open();
        EditText content = page.findViewById(R.id.etFeedbackContent);
        // Builds 250 characters by filling a zero char array and replacing its characters. The
        // field keeps only 200 of them.
        content.setText(new String(new char[250]).replace('\0', '字'));
        assertEquals(200, content.getText().length());
        assertEquals("200/200", text(R.id.tvWordLimit));

        content.setText("");
        // Empty content is refused before any request is made.
        page.findViewById(R.id.tvSubmitFeedback).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写反馈内容", toastText());
        assertFalse(page.isFinishing());
        assertTrue(server.settings.feedbacks.isEmpty());
    }

    @Test
    public void historyOpensFromTheForm() throws Exception {
        open();
        page.findViewById(R.id.tvHistory).performClick();
        assertEquals(FeedbackHistoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
