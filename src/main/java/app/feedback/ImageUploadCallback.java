/*
 * Receives the result of one picture upload; one upload runs for each picked picture, and their
 * callbacks meet in FeedbackActivity's finishedUploads counter and uploadedImages list. Once every
 * picture has returned a URL, the feedback is submitted with them. When the last upload finishes
 * without all of them succeeding, the loading dialog closes with an error toast.
 */
package app.feedback;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

/**
 * 图片上传回调
 */
public final class ImageUploadCallback extends MainThreadHandler {

    public final FeedbackActivity activity;
    public final File file;

    public ImageUploadCallback(FeedbackActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(String response) {
        // The file is deleted as soon as its request is over, whether the request succeeded or
        // not.
        file.delete();
        FeedbackActivity context = activity;
        context.finishedUploads += 1;
        try {
            JSONObject json = new LenientJsonObject(response);
            if (json.optBoolean("success")) {
                context.uploadedImages.add(json.optString("data"));
                // imageAdapter.size() - 1 is the picture count without the add tile. With three
                // pictures, three successes bring the list to 3 and trigger the submit. If the
                // last upload to finish fails, finishedUploads reaches 3 in onFailure and the
                // error path runs instead.
                if (context.uploadedImages.size() == context.imageAdapter.size() - 1) {
                    FeedbackActivity.submitFeedback(context, context.uploadedImages);
                } else if (context.finishedUploads == context.imageAdapter.size() - 1) {
                    DialogHelper.dismissLoading();
                    DialogHelper.showToast(context, R.string.time_out);
                }
            } else {
                if (context.finishedUploads == context.imageAdapter.size() - 1) {
                    DialogHelper.dismissLoading();
                    if (!TextUtils.isEmpty(json.optString("msg"))) {
                        DialogHelper.showToastMessage(json.optString("msg"), context);
                    } else {
                        DialogHelper.showToast(context, R.string.time_out);
                    }
                }
            }
        } catch (JSONException e) {
            if (context.finishedUploads == context.imageAdapter.size() - 1) {
                DialogHelper.dismissLoading();
                DialogHelper.showToastResource(context, R.string.time_out);
            }
        }
    }

    @Override
    public void onFailure(String content, Throwable throwable) {
        file.delete();
        FeedbackActivity context = activity;
        context.finishedUploads += 1;
        if (context.finishedUploads == context.imageAdapter.size() - 1) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(context, R.string.time_out);
        }
    }

}
