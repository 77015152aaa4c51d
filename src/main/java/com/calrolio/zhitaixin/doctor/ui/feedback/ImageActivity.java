/*
 * Shows one image full screen from a URI string passed as intent_image_uri, with a back button
 * handled by a listener that receives this activity.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolio.zhitaixin.doctor.R;

import app.feedback.BackClickListener;

import base.BaseActivity;

public class ImageActivity extends BaseActivity {
    public SimpleDraweeView imageView;
    public TextView backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_image);
        imageView = findViewById(R.id.ivImage);
        backView = findViewById(R.id.tvBack);
        imageView.setImageURI(getIntent().getStringExtra("intent_image_uri"));
        backView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the base back handling, with false as the exit-animation setting.
        setExitAnimation(false);
    }
}
