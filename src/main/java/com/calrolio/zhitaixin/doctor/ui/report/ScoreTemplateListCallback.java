/*
 * Turns the template-list response for one interpret type into TemplateItem objects. The list is
 * stored in the activity field that matches the type, and ScoreActivity.selectDefaultTemplate then
 * picks from it. Type, activity and showError are fixed at construction and read by both
 * callbacks.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import model.TemplateItem;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the template list for one interpret type and caches it on the activity. The loading
 * dialog is dismissed on every path. Error toasts appear only when showError is set.
 */
public final class ScoreTemplateListCallback extends MainThreadHandler {
    public final ScoreActivity activity;
    public final boolean showError;
    /**
     * Chooses which of the activity's cache fields receives the parsed list.
     */
    public final int type;

    public ScoreTemplateListCallback(int type, ScoreActivity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
        this.type = type;
    }

    @Override
    public final void onSuccess(String json) {
        try {
            // Local copies of the final fields; the catch block reads the field directly instead.
            ScoreActivity activity = this.activity;
            boolean showError = this.showError;
            LenientJsonObject response = new LenientJsonObject(json);
            if (response.optBoolean("success")) {
                JSONObject data = response.optJSONObject("data");
                // A successful response always replaces the cache with a non-null list. The list
                // is empty when "data" is absent, so the type counts as loaded and is not fetched
                // again.
                ArrayList<TemplateItem> templates = new ArrayList<TemplateItem>();
                if (data != null) {
                    JSONArray array = data.optJSONArray("records");
                    JSONObject item;
                    // Each record is read with opt accessors, so missing keys give empty strings
                    // or 0.
                    for (int i = 0; i < array.length(); i++) {
                        item = array.optJSONObject(i);
                        TemplateItem template = new TemplateItem();
                        template.templateId = item.optString("template_id");
                        template.title = item.optString("title");
                        template.content = item.optString("content");
                        template.interpretType = item.optInt("interpret_type");
                        // The value 0 marks a template as default. An absent key also reads as 0,
                        // so such a record counts as default.
                        template.isDefault = item.optInt("is_default") == 0 ? true : false;
                        templates.add(template);
                    }
                }
                // Only types 0 to 3 have a cache field. For other types the list is dropped, but
                // the default template is still applied below.
                if (type == 0) {
                    activity.templatesType0 = templates;
                } else if (type == 1) {
                    activity.templatesType1 = templates;
                } else if (type == 2) {
                    activity.templatesType2 = templates;
                } else if (type == 3) {
                    activity.templatesType3 = templates;
                }
                // Gets the fresh list even when it is empty or was not cached.
                ScoreActivity.selectDefaultTemplate(activity, templates);
            } else if (showError) {
                if (!TextUtils.isEmpty(response.optString("msg"))) {
                    DialogHelper.showToastMessage(response.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            if (showError) {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } finally {
            // Runs on success, on server failure and on parse errors alike, closing the dialog
            // opened by loadTemplates.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String error, Throwable exception) {
        // The dialog is closed before any toast is shown. The toast appears only when showError is
        // set.
        DialogHelper.dismissLoading();
        if (showError) {
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }
}
