/*
 * Turns the server's reply to a paged appointment query into list updates for AccompanyActivity.
 * The fields carry the arguments of the loadAppointments call that made the request, so the query
 * can be repeated after a session check and the reply can be matched to the page on screen by its
 * status. A successful reply for the shown page is parsed into AccompanyDetailInfo items that
 * replace or extend the current adapter, then the page counter, the no-more-data state and the
 * empty view are updated. Failures end the refresh and load-more gestures as failed, and the
 * loading dialog is dismissed on every path through onSuccess.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the list response for AccompanyActivity. It writes into the activity's current-page
 * fields, so a reply for a tab that is no longer shown is dropped.
 */
public final class AppointQueryCallback extends MainThreadHandler {

    /**
     * Arguments of the originating loadAppointments call, kept unchanged.
     */
    public final AccompanyActivity activity;
    public final boolean refresh;
    public final int status;
    public final boolean showLoading;

    public AppointQueryCallback(int status, AccompanyActivity activity, boolean refresh, boolean showLoading) {
        this.activity = activity;
        this.refresh = refresh;
        this.status = status;
        this.showLoading = showLoading;
    }

    /**
     * On a network failure it shows a timeout toast, dismisses the dialog and finishes both
     * gestures as unsuccessful on whichever page's layout is current.
     */
    @Override
    public void onFailure(String message, Throwable throwable) {
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onSuccess(String message) {
        try {
            // A parse failure throws JSONException and lands in the catch below.
            JSONObject response = new LenientJsonObject(message);
            boolean success = response.optBoolean("success");
            if (!success) {
                int errorCode = response.optInt("code");
                // Code -1 triggers a session check. If that succeeds, the identical query is
                // repeated and then onReLogin runs. If it fails, result code 50 is set and the
                // screen is left.
                if (errorCode == -1) {
                    UserSession.verifySession(activity, new UserSession.ReLoginListener() {
                        @Override
                        public void onReLoginResult(boolean isEnable) {
                            if (isEnable) {
                                activity.loadAppointments(status, showLoading, refresh);
                                AppUtils.onReLogin(activity);
                            } else {
                                activity.setResult(50);
                                activity.onBackPressed();
                            }
                        }
                    });
                } else {
                    // The server's msg is shown when present, otherwise a generic timeout text.
                    if (!TextUtils.isEmpty(response.optString("msg")))
                        DialogHelper.showToastMessage(response.optString("msg"), activity);
                    else {
                        DialogHelper.showToast(activity, R.string.time_out);
                    }
                }
                // Any unsuccessful reply, code -1 included, ends both gestures as failed before
                // returning; the finally block still dismisses the dialog.
                activity.refreshLayout.finishRefresh(false);
                activity.refreshLayout.finishLoadMore(false);
                return;
            }

            // With no current adapter, or for another tab than the one shown, a successful reply
            // changes nothing on screen, and only the loading dialog is dismissed.
            if (activity.currentAdapter != null && status == activity.viewPager.getCurrentItem() - 1) {
                // Here status equals the shown page index minus one, for example status 1 only
                // while page 2 is shown. Missing data or records skip parsing, but the empty-view
                // step below still runs.
                JSONObject jData = response.optJSONObject("data");
                if (jData != null) {
                    JSONArray jArray = jData.optJSONArray("records");
                    if (jArray != null) {
                        List<AccompanyDetailInfo> items = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            // Absent numeric fields become 0 through the opt getters.
                            JSONObject jItem = jArray.optJSONObject(i);
                            AccompanyDetailInfo item = new AccompanyDetailInfo();
                            item.id = jItem.optInt("id");
                            item.patientIdCard = jItem.optString("patient_id_card");
                            item.createTime = jItem.optLong("update_time");
                            item.accompanyStatus = jItem.optInt("accompany_status");
                            item.title = jItem.optString("goods_title");
                            item.hospitalName = jItem.optString("hospital_name");
                            item.hospitalId = jItem.optInt("hospital_id");
                            item.lastMenstrualDate = jItem.optLong("last_menstrual_date");
                            item.patientName = jItem.optString("patient_name");
                            item.patientMobile = jItem.optString("patient_mobile");
                            item.treatDate = jItem.optLong("treat_date");
                            item.treatTimeType = jItem.optInt("treat_time_type");
                            item.orderId = jItem.optString("order_id");
                            item.restAppointCount = jItem.optInt("rest_appoint_count");
                            items.add(item);
                        }
                        // When refresh is true (load-more), the page's items are appended.
                        // Otherwise (page 1) they replace the list.
                        if (!refresh) {
                            activity.currentAdapter.replaceItems(items);
                        } else {
                            activity.currentAdapter.appendItems(items);
                        }
                    }
                    // A page-1 reply counts from page 1, also when two first loads overlap.
                    if (!refresh) {
                        activity.page = 1;
                    }
                    // At this point page holds the page this reply answered. With pages 3, the
                    // first reply leaves page 1, and since 1 < 3 load-more stays open and page
                    // becomes 2. The reply to page 3 finds 3 >= 3 and marks no more data. A
                    // missing pages field reads as 0, which marks no more data at once.
                    if (activity.page >= jData.optInt("pages")) {
                        activity.refreshLayout.setNoMoreData(true);
                    } else {
                        activity.refreshLayout.setNoMoreData(false);
                    }
                    // After the increment, page is the next page a load-more will request.
                    activity.page++;
                }
                // An empty list shows the empty text and turns off load-more; a nonempty one shows
                // the list and allows it.
                if (activity.currentAdapter.getItemCount() == 0) {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.refreshLayout.setEnableLoadMore(false);
                } else {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.emptyText.setVisibility(View.GONE);
                    activity.refreshLayout.setEnableLoadMore(true);
                }
                // Both are ended because this reply can answer either a pull-to-refresh or a
                // load-more.
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadMore();
            }

        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
            activity.refreshLayout.finishRefresh(false);
            activity.refreshLayout.finishLoadMore(false);
        } finally {
            // Runs after the early return and after exceptions too, so the loading dialog is
            // dismissed for every reply.
            DialogHelper.dismissLoading();
        }
    }
}
