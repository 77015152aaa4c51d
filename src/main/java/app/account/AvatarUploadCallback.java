/*
 * Handles the reply to one avatar upload for the file path it was built with. Success refreshes
 * the profile through loadUserInfo and shows the local file at once. Failure shows the server's
 * message or a timeout toast. The loading dialog is dismissed on every path except when the
 * fragment has already left its activity.
 */
package app.account;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.MainThreadHandler;
import app.http.LenientJsonObject;

import org.json.JSONException;

public final class AvatarUploadCallback extends MainThreadHandler {

    public final AccountFragment fragment;
    public final String filePath;

    public AvatarUploadCallback(AccountFragment aFragment, String aFilePath) {
        fragment = aFragment;
        filePath = aFilePath;
    }

    @Override
    public void onSuccess(String responseString) {
        // A fragment that is no longer added has no usable context, so the reply is dropped and no
        // UI is touched.
        if (!fragment.isAdded()) {
            return;
        }
        try {
            LenientJsonObject json = new LenientJsonObject(responseString);
            boolean success = json.optBoolean("success");
            if (success) {
                AccountFragment.loadUserInfo(fragment);
                fragment.avatarView.setImageURI("file://" + filePath);
            } else {
                // The server's msg text is preferred, and the generic timeout string is used only
                // when msg is empty.
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), fragment.getContext());
                } else {
                    DialogHelper.showToast(fragment.getContext(), R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(fragment.getContext(), R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String responseBody, Throwable error) {
        if (!fragment.isAdded()) {
            return;
        }
        DialogHelper.dismissLoading();
        DialogHelper.showToast(fragment.getContext(), R.string.time_out);
    }
}
