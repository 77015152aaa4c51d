/*
 * Handles the template list response for InterpretActivity. It turns data.records into
 * TemplateItem objects, stores the list in the activity field for the requested type, and applies
 * that list's default template to the content field. The loading dialog is dismissed on every
 * outcome, and errors reach the user only when showErrors is set.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import model.TemplateItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateCallback extends MainThreadHandler {
    /**
     * Taken from the showDialog argument of loadTemplates; it controls only the toasts, never the
     * dialog dismissal.
     */
    public final boolean showErrors;
    public final int type;
    public final InterpretActivity activity;

    public TemplateCallback(int type, InterpretActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showErrors = showDialog;
        this.type = type;
    }

    @Override
    public final void onFailure(String response, Throwable throwable) {
        DialogHelper.dismissLoading();
        if (showErrors) {
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public final void onSuccess(String response) {
        try {
            final JSONObject jsonResponse = new LenientJsonObject(response);
            if (jsonResponse.optBoolean("success")) {
                final JSONObject jsonData = jsonResponse.optJSONObject("data");
                final ArrayList<TemplateItem> list = new ArrayList<>();

                if (jsonData != null) {
                    final JSONArray jsonTemplates = jsonData.optJSONArray("records");
                    // A missing data object or records array yields an empty list, and that empty
                    // list still replaces the cached one.
                    for (int i = 0; jsonTemplates != null && i < jsonTemplates.length(); i++) {
                        final JSONObject jsonTemplate = jsonTemplates.optJSONObject(i);
                        final TemplateItem template = new TemplateItem();
                        template.templateId = jsonTemplate.optString("template_id");
                        template.title = jsonTemplate.optString("title");
                        template.content = jsonTemplate.optString("content");
                        template.interpretType = jsonTemplate.optInt("interpret_type");
                        // An is_default of 0 marks the default template, and a record without
                        // is_default also counts as default because optInt reads a missing key as
                        // 0.
                        template.isDefault = (jsonTemplate.optInt("is_default") == 0);

                        list.add(template);
                    }
                }

                // A type outside 0 to 3 is not cached, but its list is still applied below.
                if (this.type == 0) {
                    activity.templatesType0 = list;
                } else if (this.type == 1) {
                    activity.templatesType1 = list;
                } else if (this.type == 2) {
                    activity.templatesType2 = list;
                } else if (this.type == 3) {
                    activity.templatesType3 = list;
                }

                InterpretActivity.applyDefaultTemplate(activity,list);
            } else if (showErrors) {
                if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                    DialogHelper.showToastMessage(jsonResponse.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            if (showErrors) {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } finally {
            // Also runs after parse errors and unsuccessful responses, which closes the dialog
            // loadTemplates opened.
            DialogHelper.dismissLoading();
        }
    }
}
