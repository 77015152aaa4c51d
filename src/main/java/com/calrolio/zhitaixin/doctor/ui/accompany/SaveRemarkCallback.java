/*
 * Receives the reply to a remark save from the detail screen. On a success flag it shows the
 * summary area, appends a remark item built from the sent text and the device clock, copies the
 * adapter's items into activity.detail.remarkList and closes the input dialog. Without the flag it
 * shows the server's msg or a timeout text; a parse error or a transport failure shows the timeout
 * text.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Handles the reply to saving a remark on the detail screen.
 */
public final class SaveRemarkCallback extends MainThreadHandler {
    /**
     * activity, remark and dialog are fixed per request, so one callback object serves one save.
     */
    public final AccompanyDetailActivity activity;
    public final String remark;
    public final CenteredDialog dialog;

    public SaveRemarkCallback(AccompanyDetailActivity activity, String remark,
                              CenteredDialog dialog) {
        this.activity = activity;
        this.remark = remark;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String json) {
        // Skips all work if the screen is closing, so no views or toasts are touched.
        if (activity.isFinishing()) {
            return;
        }
        try {
            LenientJsonObject jsonResponse = new LenientJsonObject(json);
            if (jsonResponse.optBoolean("success")) {
                // The summary area is shown in case this is the first remark.
                activity.summaryLayout.setVisibility(View.VISIBLE);
                AccompanyDetailInfo.RemarkItem model = new AccompanyDetailInfo.RemarkItem();
                // The time comes from the device clock, not from the server reply.
                model.lastRemarkTime = System.currentTimeMillis();
                // remark holds the remark text that was sent, and it is added to the list as
                // is.
                model.remark = remark;
                activity.summaryAdapter.addItem(model);
                activity.detail.remarkList = new ArrayList<>(activity.summaryAdapter.items);// a rebind keeps it
                DialogHelper.showToast(activity, R.string.save_success);
                // The input dialog closes only on success, so on failure the typed text is kept
                // for a retry.
                dialog.cancel();
            } else {
                // An empty or absent msg falls back to the time_out string.
                if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                    DialogHelper.showToastMessage(jsonResponse.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed gets the same timeout toast as an unsuccessful reply
            // that has no message.
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Dismisses the loading dialog on every outcome once the screen is still open.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String error, Throwable throwable) {
        // As in onSuccess, nothing runs while the screen is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The error text and the throwable are not shown; every failure uses the time_out string.
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
