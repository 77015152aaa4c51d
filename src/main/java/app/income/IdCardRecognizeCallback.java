/*
 * Handles the server response to recognizing one side of an uploaded ID card image. On success it
 * shows the image for the side it was built for and hides that side's placeholder and hint. It
 * also copies the recognized fields into the activity's shared card model, which the submit
 * listener later checks and sends. An error message, an unparsable body or a network failure
 * produces a toast, and the loading dialog is closed in each case while the activity is still
 * open.
 */
package app.income;

import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdCardRecognizeCallback extends MainThreadHandler {
    public final SendIDCardActivity activity;
    public final boolean isFrontSide;
    public final String imageUrl;

    public IdCardRecognizeCallback(SendIDCardActivity activity, String imageUrl, boolean isFrontSide) {
        this.activity = activity;
        this.isFrontSide = isFrontSide;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        // All UI work is skipped once the activity is finishing, so nothing is shown on a closing
        // screen.
        if (!activity.isFinishing()) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (!activity.isFinishing()) {
            try {
                // Parsing can throw JSONException, which falls to the catch below and shows the
                // generic time-out toast.
                JSONObject json = new LenientJsonObject(response);
                // optBoolean yields false when the key is missing, so such a body is treated as a
                // failure and goes to the message branch.
                if (json.optBoolean("success")) {
                    JSONObject data = json.optJSONObject("data");
                    // A success body without a data object updates nothing, yet the finally block
                    // still closes the loading dialog.
                    if (data != null) {
                        // The side is fixed at construction, so each upload needs its own callback
                        // and only that side's views and model fields change; optString gives an
                        // empty string for an absent key.
                        if (isFrontSide) {
                            activity.frontImageView.setImageURI(imageUrl);
                            activity.frontBgView.setVisibility(View.GONE);
                            activity.frontTipsView.setVisibility(View.GONE);
                            // The image address is stored next to the recognized fields because
                            // the submit listener sends both image addresses with the text fields.
                            activity.idCardModel.frontImageUrl = imageUrl;
                            activity.idCardModel.name = data.optString("name");
                            activity.idCardModel.ethnicity = data.optString("");
                            activity.idCardModel.nationality = data.optString("nationality");
                            activity.idCardModel.birthday = data.optString("birthday");
                            activity.idCardModel.address = data.optString("addr");
                            activity.idCardModel.idNumber = data.optString("");
                            return;
                        }
                        activity.backImageView.setImageURI(imageUrl);
                        activity.backBgView.setVisibility(View.GONE);
                        activity.backTipsView.setVisibility(View.GONE);
                        activity.idCardModel.backImageUrl = imageUrl;
                        activity.idCardModel.gender = data.optString("");
                        activity.idCardModel.issuingAuthority = data.optString("");
                        activity.idCardModel.effBeginDate = data.optString("eff_begin_date");
                        activity.idCardModel.effEndDate = data.optString("eff_end_date");
                        return;
                    }
                    return;
                }
                // A server message is shown as given when present; otherwise the generic time-out
                // text covers an unexplained failure.
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            } catch (JSONException unused) {
                DialogHelper.showToast(activity, R.string.time_out);
            } finally {
                // Runs after every branch above, including the early returns on success, so the
                // loading dialog closes once a response is handled.
                DialogHelper.dismissLoading();
            }
        }
    }
}
