/*
 * Handles the response to an accompany detail request for AccompanyDetailActivity. A successful
 * reply is parsed into a new AccompanyDetailInfo, stored in the activity's detail field and then
 * shown through the static bindDetail. A failed request, a false success flag and malformed JSON
 * each end in a toast. The shared loading dialog is dismissed on every path after the finishing
 * check.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccompanyDetailLoadCallback extends MainThreadHandler {

    public final AccompanyDetailActivity activity;

    public AccompanyDetailLoadCallback(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String content, Throwable error) {
        // Nothing is shown once the activity is finishing, so no toast or dialog call targets a
        // closing screen.
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public final void onSuccess(String content) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject result = new LenientJsonObject(content);
            // A false or missing success flag takes the else branch, which prefers the server's
            // msg text over the generic timeout string.
            if (result.optBoolean("success")) {

                JSONObject object = result.optJSONObject("data");
                if (object != null) {
                    // Each successful parse replaces the previous detail object outright. Keys
                    // missing from data get the opt defaults, such as an empty string for text and
                    // 0 for ints and longs. restAppointCount and createTime are never set here, so
                    // they stay 0.
                    activity.detail = new AccompanyDetailInfo();
                    activity.detail.imageUrl = object.optString("image_url");
                    activity.detail.title = object.optString("title");

                    // optDouble returns NaN for an absent price, and the float cast keeps it NaN.
                    activity.detail.currentPrice = (float) object.optDouble("current_price");
                    activity.detail.originalPrice = (float) object.optDouble("original_price");

                    activity.detail.patientName = object.optString("patient_name");
                    activity.detail.patientMobile = object.optString("patient_mobile");
                    activity.detail.patientIdCard = object.optString("patient_id_card");

                    activity.detail.lastMenstrualDate = object.optLong("last_menstrual_date");

                    activity.detail.hospitalName = object.optString("hospital_name");
                    activity.detail.hospitalId = object.optInt("hospital_id");

                    activity.detail.treatDate = object.optLong("treat_date");
                    activity.detail.treatTimeType = object.optInt("treat_time_type");

                    activity.detail.message = object.optString("message");

                    activity.detail.orderNo = object.optString("order_no");
                    activity.detail.orderTime = object.optLong("order_time");

                    activity.detail.id = object.optInt("id");
                    activity.detail.accompanyStatus = object.optInt("accompany_status");

                    activity.detail.orderId = object.optString("order_id");

                    // remarkList is assigned only when the array is present; otherwise it stays
                    // null, as the no-argument constructor left it. Items keep the server's order.
                    JSONArray list = object.optJSONArray("remark_list");
                    if (list != null) {
                        List<AccompanyDetailInfo.RemarkItem> remarkList = new ArrayList<AccompanyDetailInfo.RemarkItem>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject remarkObject = list.optJSONObject(i);
                            AccompanyDetailInfo.RemarkItem itemModel = new AccompanyDetailInfo.RemarkItem();
                            itemModel.remark = remarkObject.optString("remark");
                            itemModel.lastRemarkTime = remarkObject.optLong("last_remark_time");
                            remarkList.add(itemModel);
                        }
                        activity.detail.remarkList = remarkList;
                    }

                    // Binding happens only when data is an object, so a success reply without data
                    // changes nothing on screen.
                    AccompanyDetailActivity.bindDetail(activity);
                }
            } else {
                if (!TextUtils.isEmpty(result.optString("msg"))) {
                    DialogHelper.showToastMessage(result.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }
}
