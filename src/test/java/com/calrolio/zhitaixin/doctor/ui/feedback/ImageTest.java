package com.calrolio.zhitaixin.doctor.ui.feedback;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrolio.zhitaixin.doctor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageTest extends AppTest {

    @Test
    public void showsTheImageFullScreenAndBackCloses() {
        ImageActivity page = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("intent_image_uri", server.address() + "/files/0-photo.jpg")).setup().get();
        assertTrue(page.imageView.hasController());
        page.backView.performClick();
        assertTrue(page.isFinishing());
    }
}
