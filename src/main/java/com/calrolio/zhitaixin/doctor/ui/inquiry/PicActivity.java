/*
 * Shows one of two pictures whose URLs arrive as extras. It starts with the first, and a tab group
 * switches between them through PicTabCheckedListener. loadPic builds a Fresco controller for the
 * picture view. Once the final image is set, it resizes the view so the picture fills the screen
 * width at its own aspect ratio.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import com.facebook.imagepipeline.common.RotationOptions;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import base.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import com.facebook.imagepipeline.image.ImageInfo;

import app.inquiry.PicBackClickListener;
import app.inquiry.PicTabCheckedListener;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;

public class PicActivity extends BaseActivity {
    public String firstPicUrl;
    public String secondPicUrl;

    public RadioGroup topMenu;
    public SimpleDraweeView picView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        firstPicUrl = intent.getStringExtra("intent_first_pic");
        secondPicUrl = intent.getStringExtra("intent_second_pic");

        setContentView(R.layout.activity_pic);

        topMenu = findViewById(R.id.rgTopMenu);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new PicBackClickListener(this));

        // The first tab is checked before the listener is attached, so the initial selection does
        // not trigger a reload.
        topMenu.check(R.id.rbPersonal);
        topMenu.setOnCheckedChangeListener(new PicTabCheckedListener(this));

        picView = findViewById(R.id.ivPic);
        loadPic(firstPicUrl);
    }

    /**
     * Replaces the picture in picView with the one at uri, and resizes the view once the image has
     * loaded.
     */
    public final void loadPic(String uri) {
        ControllerListener<Object> listener = new ControllerListener<Object>() {
            @Override
            public final void onSubmit(String id, Object o) {
            }

            @Override
            public final void onRelease(String id) {
            }

            @Override
            public final void onFinalImageSet(String id, Object o, Animatable animatable) {
                // The listener is typed on Object, and the final image info arrives as an
                // ImageInfo, so it is cast here.
                ImageInfo imageInfo = (ImageInfo) o;
                ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                // keep the picture's aspect ratio at full screen width
                int scaledHeight = imageInfo.getHeight() * getResources().getDisplayMetrics().widthPixels / imageInfo.getWidth();
                // Multiplying before dividing keeps integer precision. For example, an 800 by 600
                // picture on a 1080 px wide screen gives 600 * 1080 / 800 = 810 px.
                layoutParams.height = scaledHeight;
                picView.setLayoutParams(layoutParams);
            }

            // The other stages are not handled, so a failed load leaves the view's size as it was.
            @Override
            public final void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public final void onFailure(String id, Throwable throwable) {

            }

            @Override
            public final void onIntermediateImageSet(String id, Object o) {

            }
        };

        PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it when switching between the two pictures.
        builder.setOldController(picView.getController());
        builder.setControllerListener(listener);

        Uri parsedUri = Uri.parse(uri);
        if (parsedUri == null) {
            builder.setImageRequest(null);
        } else {
            com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(parsedUri);
            // autoRotate turns the image according to its EXIF orientation.
            requestBuilder.setRotationOptions(RotationOptions.autoRotate());
            builder.setImageRequest(requestBuilder.build());
        }

        picView.setController(builder.build());
    }
}
