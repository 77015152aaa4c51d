/*
 * When the upload dialog is cancelled, ApiClient.cancelAll is called first and then the local file
 * is deleted. The boolean returned by delete is ignored.
 */
package app.income;

import android.content.DialogInterface;

import app.http.ApiClient;

import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

import java.io.File;

/**
 * 取消上传身份证照片：中止请求并删除压缩后的临时文件
 */
public final class IdCardUploadCancelListener implements DialogInterface.OnCancelListener {
    public final SendIDCardActivity activity;
    public final File file;

    public IdCardUploadCancelListener(SendIDCardActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ApiClient.cancelAll();
        file.delete();
    }
}
