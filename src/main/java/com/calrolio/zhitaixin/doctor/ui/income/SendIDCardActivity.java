/*
 * Collects photos of both sides of a doctor's ID card. openImagePicker, called directly or after
 * onRequestPermissionsResult finds every permission granted, configures the shared picker settings
 * and starts the picker with a front or back request code. onActivityResult compresses each
 * returned path, shows a cancellable waiting dialog and runs a FileUploadTask on
 * ThreadPools.executor, giving UploadCallback the side. recognizeIdCard posts an image address
 * with its side to the OCR endpoint. The listeners and idCardModel created in onCreate carry the
 * rest of the flow.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import picker.ImagePickerSettings;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.FileUploadTask;
import app.http.Param;
import app.http.RequestJson;
import app.imageload.ImageRequestOptions;
import app.imageload.InstanceHolder;
import app.income.CaptureBackClickListener;
import app.income.CaptureFrontClickListener;
import app.income.IdCardModel;
import app.income.IdCardRecognizeCallback;
import app.income.IdCardUploadCancelListener;
import app.income.SendIdCardBackListener;
import app.income.ShowExampleClickListener;
import app.income.SubmitIdInfoListener;
import app.income.UploadCallback;
import app.util.ThreadPools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传身份证件照界面
 */
public class SendIDCardActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in onCreate before the layout and listeners, so every listener built there sees a
     * non-null model.
     */
    public IdCardModel idCardModel;
    public ImageView frontBgView, backBgView;
    public TextView frontTipsView, backTipsView, idNumberView,
            shootExampleView, commitButton;
    public SimpleDraweeView frontImageView, backImageView;

    /**
     * 授权图片相关的请求code
     */
    public final int permissionRequestCode = 2211;
    /**
     * Picker request codes; onActivityResult uses them to tell whether the chosen image is the
     * front or the back.
     */
    public final int frontRequestCode = 2201;
    public final int backRequestCode = 2202;

    public boolean picking = false;

    /**
     * The side to open once permissions come back, because the grant callback itself carries no
     * side.
     */
    public boolean pickFront;

    /**
     * Example: isFront true sends type positive and false sends negative; IdCardRecognizeCallback
     * receives the same address and side to handle the reply.
     */
    public static void recognizeIdCard(SendIDCardActivity activity, // 请求识别身份证图片
                                       String imageAddress, boolean isFront) {
        IdCardRecognizeCallback callback = new IdCardRecognizeCallback(activity,
                imageAddress, isFront);
        String url = "https://api.example/health-web/ocr/identityOcr.do";
        RequestJson request = new RequestJson(new Param[]{
                new Param("image", imageAddress),
                new Param("type", isFront ? "positive" : "negative")});
        ApiClient.request(url, callback, request.toString(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == frontRequestCode || // 正确获取照片
                requestCode == backRequestCode) {
            if (resultCode == RESULT_OK) {
                // The picker returns the selected paths under selectItems; with maxCount 1 this
                // normally holds a single path.
                ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
                for (String path : paths) { // 按地址压缩图片
                    File compressed = AppUtils.compressImage(path);
                    boolean isFront = requestCode == frontRequestCode;
                    // picking is cleared only here, once an OK result for either side is handled.
                    picking = false;
                    // 生成带执行的上传图片任务，并托管上传任务
                    IdCardUploadCancelListener cancelListener =
                            new IdCardUploadCancelListener(this, compressed);
                    // The cancel listener holds the compressed file, so cancelling the dialog is
                    // tied to this upload's file.
                    DialogHelper.showWaiting(this, cancelListener);
                    UploadCallback callback = new UploadCallback(this,
                            compressed, isFront);
                    String absolutePath = compressed.getAbsolutePath();
                    FileUploadTask uploadTask = new FileUploadTask(callback, absolutePath);
                    // The upload runs off the main thread on the shared executor; UploadCallback
                    // keeps the side the result belongs to.
                    ThreadPools.executor.execute(uploadTask);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idCardModel = new IdCardModel();
        setContentView(R.layout.activity_send_id_card);

        ((TitleBar) findViewById(R.id.title_bar)).setLeftClickListener(
                new SendIdCardBackListener(this));
        frontBgView = findViewById(R.id.ivFrontBg);
        frontTipsView = findViewById(R.id.tvFrontTips);
        backBgView = findViewById(R.id.ivBackBg);
        backTipsView = findViewById(R.id.tvBackTips);
        idNumberView = findViewById(R.id.tvIDCard);
        shootExampleView = findViewById(R.id.tvShootExample);
        frontImageView = findViewById(R.id.ivCardFront);
        backImageView = findViewById(R.id.ivCardBack);
        commitButton = findViewById(R.id.tvCommit);

        idNumberView.getPaint().setFakeBoldText(true);

        frontImageView.setOnClickListener(new CaptureFrontClickListener(this));
        backImageView.setOnClickListener(new CaptureBackClickListener(this));
        shootExampleView.setOnClickListener(new ShowExampleClickListener(this));
        commitButton.setOnClickListener(new SubmitIdInfoListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // A single denial keeps the picker closed; an empty grantResults array leaves
            // hasPermission true and opens it.
            boolean hasPermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false; // 有些权限不允许
                }
            }
            if (hasPermission) { // 全部授权后打开图片选择
                openImagePicker(pickFront);
            }
        }
    }

    /**
     * The settings live on the ImagePickerSettings singleton, so they are rewritten before each
     * launch; multiSelect is on, but maxCount 1 limits the pick to one image.
     */
    public void openImagePicker(boolean isFront) {
        InstanceHolder.getInstance();
        ImagePickerSettings.getInstance().title = "选择图片"; // 标题
        ImagePickerSettings settings = ImagePickerSettings.getInstance();
        settings.showCamera = true;
        settings.showGif = false;
        ImagePickerSettings.getInstance().showImage = true;
        ImagePickerSettings.getInstance().showVideo = false;
        ImagePickerSettings.getInstance().multiSelect = true;
        ImagePickerSettings.getInstance().maxCount = 1; // 最大选取图片数量1
        ImagePickerSettings.getInstance().imageOptions = new ImageRequestOptions();
        startActivityForResult(new Intent(this, ImagePickerActivity.class), // 进入图片选择界面
                isFront ? frontRequestCode : backRequestCode);
    }
}
