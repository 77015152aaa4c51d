package com.calrolio.zhitaixin.doctor.ui.inquiry;

import a3.e;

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

import e3.d_2;

import app.inquiry.PicBackClickListener;
import app.inquiry.PicTabCheckedListener;

import q2.c_2;
import q2.f_2;

public class PicActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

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

        topMenu.check(R.id.rbPersonal);
        topMenu.setOnCheckedChangeListener(new PicTabCheckedListener(this));

        picView = findViewById(R.id.ivPic);
        loadPic(firstPicUrl);
    }

    public final void loadPic(String uri) {
        f_2 listener = new f_2() {
            @Override
            public final void a(Object o, String id) {
            }

            @Override
            public final void b(String id) {
            }

            @Override
            public final void c(String id, Object o, Animatable animatable) {
                d_2 imageInfo = (d_2) o;
                ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                // keep the picture's aspect ratio at full screen width
                int scaledHeight = imageInfo.c() * getResources().getDisplayMetrics().widthPixels / imageInfo.e();
                layoutParams.height = scaledHeight;
                picView.setLayoutParams(layoutParams);
            }

            @Override
            public final void d(String id, Throwable throwable) {

            }

            @Override
            public final void e(String id, Throwable throwable) {

            }

            @Override
            public final void f(Object o, String id) {

            }
        };

        c_2 builder = o2.a_2.a();
        builder.e_3 = picView.getController();
        builder.d = listener;

        Uri parsedUri = Uri.parse(uri);
        if (parsedUri == null) {
            builder.c = null;
        } else {
            k3.b_2 requestBuilder = k3.b_2.b(parsedUri);
            requestBuilder.c = e.d;
            builder.c = requestBuilder.a();
        }

        o2.b_2 controller = builder.b();
        picView.setController(controller);
    }
}
