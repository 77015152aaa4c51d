/*
 * Handles the reply to an ID-card photo upload for SendIDCardActivity. Both outcomes delete the
 * file first and stop there if the screen is finishing. A reply with success true passes its data
 * string and isFront to recognizeIdCard. Any other reply, or a parse error, closes the loading
 * dialog and shows the server msg or the timeout text.
 */
package app.income;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证照片上传回调：上传成功后用返回的图片地址请求识别。
 * FileUploadTask calls it on the upload thread.
 */
public final class UploadCallback extends MainThreadHandler {
    public final SendIDCardActivity activity;
    public final File file;
    /**
     * Passed unchanged to recognizeIdCard.
     */
    public final boolean isFront;

    public UploadCallback(SendIDCardActivity activity, File file, boolean isFront) {
        this.activity = activity;
        this.file = file;
        this.isFront = isFront;
    }

    @Override
    public void onSuccess(String response) {
        // 删除压缩后的临时文件
        file.delete();
        // The delete runs before this check, so the file is removed even when the screen has
        // already closed.
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new LenientJsonObject(response);
            if (json.optBoolean("success")) {
                // The loading dialog stays up until the recognition answers.
                SendIDCardActivity.recognizeIdCard(activity, json.optString("data"), isFront);
                return;
            }
            DialogHelper.dismissLoading();
            // For a missing msg, optString returns an empty string, so such a reply falls back to
            // the timeout text.
            if (!TextUtils.isEmpty(json.optString("msg"))) {
                DialogHelper.showToastMessage(json.optString("msg"), activity);
            } else {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException unused) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        // Same order as onSuccess: the file always goes, but the dialog and toast are touched only
        // while the screen is open.
        file.delete();
        if (!activity.isFinishing()) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }
}
