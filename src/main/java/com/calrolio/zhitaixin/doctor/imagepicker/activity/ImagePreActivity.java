/*
 * Full-screen preview of a list of ImageItem paths opened through start. onCreate reads the list
 * and the start index from the intent. The pager adapter builds one page per item, and the page
 * listener calls showIndex so the counter follows swipes.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.adapter.PreviewPagerAdapter;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.PreviewPageChangeListener;

import java.util.ArrayList;

import base.BaseActivity;
import model.ImageItem;

/**
 * 全屏图片预览：左右滑动切换，顶部显示“第几张/共几张”，点击图片关闭。
 */
public class ImagePreActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";

    public ArrayList<ImageItem> images;
    public TextView indexView;

    /**
     * Passes the list through the Serializable extra; a context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, ArrayList<ImageItem> images, int index) {
        Intent intent = new Intent(context, ImagePreActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pre);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        // Without the index extra the pager opens at page 0.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        indexView = (TextView) findViewById(R.id.tvIndex);
        ViewPager pager = (ViewPager) findViewById(R.id.vpImages);
        pager.setAdapter(new PreviewPagerAdapter(this));
        pager.addOnPageChangeListener(new PreviewPageChangeListener(this));
        pager.setCurrentItem(index);
        showIndex(index);
    }

    public void showIndex(int position) {
        // position is zero-based, so the text gets position + 1 and the list size; for example,
        // page 0 of 12 shows 1 and 12.
        indexView.setText(getString(R.string.picker_index, position + 1, images.size()));
    }
}
