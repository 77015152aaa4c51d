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

    public IdCardRecognizeCallback(SendIDCardActivity activity, String str, boolean z) {
        this.activity = activity;
        this.isFrontSide = z;
        this.imageUrl = str;
    }

    @Override
    public void onFailure(String str, Throwable th) {
        if (!activity.isFinishing()) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onSuccess(String str) {
        if (!activity.isFinishing()) {
            try {
                JSONObject jSONObject2 = new LenientJsonObject(str);
                if (jSONObject2.optBoolean("success")) {
                    JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                    if (optJSONObject != null) {
                        if (isFrontSide) {
                            activity.frontImageView.setImageURI(imageUrl);
                            activity.frontBgView.setVisibility(View.GONE);
                            activity.frontTipsView.setVisibility(View.GONE);
                            activity.idCardModel.frontImageUrl = imageUrl;
                            activity.idCardModel.name = optJSONObject.optString("name");
                            activity.idCardModel.ethnicity = optJSONObject.optString("");
                            activity.idCardModel.nationality = optJSONObject.optString("nationality");
                            activity.idCardModel.birthday = optJSONObject.optString("birthday");
                            activity.idCardModel.address = optJSONObject.optString("addr");
                            activity.idCardModel.idNumber = optJSONObject.optString("");
                            return;
                        }
                        activity.backImageView.setImageURI(imageUrl);
                        activity.backBgView.setVisibility(View.GONE);
                        activity.backTipsView.setVisibility(View.GONE);
                        activity.idCardModel.backImageUrl = imageUrl;
                        activity.idCardModel.gender = optJSONObject.optString("");
                        activity.idCardModel.issuingAuthority = optJSONObject.optString("");
                        activity.idCardModel.effBeginDate = optJSONObject.optString("eff_begin_date");
                        activity.idCardModel.effEndDate = optJSONObject.optString("eff_end_date");
                        return;
                    }
                    return;
                }
                if (!TextUtils.isEmpty(jSONObject2.optString("msg"))) {
                    DialogHelper.showToastMessage(jSONObject2.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            } catch (JSONException unused) {
                DialogHelper.showToast(activity, R.string.time_out);
            } finally {
                DialogHelper.dismissLoading();
            }
        }
    }
}
