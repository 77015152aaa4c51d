/*
 * Turns a template-list response into TemplateItem objects and stores them on the
 * ReportDetailActivity in the list field chosen by interpretType. It then passes that list to
 * ReportDetailActivity.selectDefaultTemplate. The showLoading flag ties this callback to a loading
 * dialog the caller opened. Only when it is set does the callback dismiss that dialog and show
 * error toasts. When it is clear, every failure is silent.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import model.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateListCallback extends MainThreadHandler {

    public final ReportDetailActivity activity;
    public final boolean showLoading;
    /**
     * Only values 0 to 3 map to a field. Any other value stores nothing, but the parsed list still
     * goes to selectDefaultTemplate.
     */
    public final int interpretType;

    public TemplateListCallback(int interpretType, ReportDetailActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.interpretType = interpretType;
    }

    @Override
    public final void onFailure(String remark, Throwable throwable) {
        if (showLoading) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public final void onSuccess(String json) {
        try {
            JSONObject object = new LenientJsonObject(json);
            if (object.optBoolean("success")) {
                JSONObject data = object.optJSONObject("data");
                List<TemplateItem> templateItems = new ArrayList<>();
                // A response without data still yields an empty list, which replaces whatever list
                // that field held before.
                if (data != null) {
                    JSONArray records = data.optJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.optJSONObject(i);
                        TemplateItem item = new TemplateItem();
                        item.templateId = record.optString("template_id");
                        item.title = record.optString("title");
                        item.content = record.optString("content");

                        item.interpretType = record.optInt("interpret_type");
                        // optInt returns 0 for a missing key, so a record with no is_default is
                        // treated as default, as is one with is_default 0.
                        item.isDefault = record.optInt("is_default") == 0;
                        templateItems.add(item);
                    }
                }

                if (interpretType == 0) {
                    activity.templatesType0 = templateItems;
                } else if (interpretType == 1) {
                    activity.templatesType1 = templateItems;
                } else if (interpretType == 2) {
                    activity.templatesType2 = templateItems;
                } else if (interpretType == 3) {
                    activity.templatesType3 = templateItems;
                }
                // Runs after the field is assigned, so the activity already holds the same list it
                // is asked to choose from.
                ReportDetailActivity.selectDefaultTemplate(activity, templateItems);
            } else {
                if (showLoading) {
                    // The server's msg is shown when present. Otherwise the generic time_out
                    // string is shown.
                    if (!TextUtils.isEmpty(object.optString("msg"))) {
                        DialogHelper.showToastMessage(object.optString("msg"), activity);
                    } else {
                        DialogHelper.showToast(activity, R.string.time_out);
                    }
                }
            }
        } catch (JSONException e) {
            if (showLoading) {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } finally {
            // Runs on every exit path of onSuccess, so the loading dialog closes after success, a
            // server error or a parse error.
            if (showLoading) {
                DialogHelper.dismissLoading();
            }
        }
    }
}
