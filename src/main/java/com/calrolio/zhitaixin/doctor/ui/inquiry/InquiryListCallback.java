/*
 * Handles the reply to an inquiry list request made by InquiryActivity. On success it turns
 * data.records into InquiryModel objects and replaces or appends them in the activity's
 * currentAdapter. It then updates the page counter and the no-more-data flag, and switches between
 * the list and the empty image. A code of -1 starts a re-login that repeats the same request once
 * permission is granted. Other failures show a toast and end the refresh and load-more indicators
 * as failed, and the loading dialog is dismissed on every path.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import app.dialog.DialogHelper;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import app.inquiry.InquiryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

public final class InquiryListCallback extends MainThreadHandler {
    /**
     * The original request arguments are kept so that a re-login can repeat the identical call.
     */
    public final InquiryActivity inquiryActivity;
    public final boolean loadMore;
    public final int status;
    public final boolean showLoading;

    public InquiryListCallback(int status, InquiryActivity inquiryActivity, boolean loadMore, boolean showLoading) {
        this.inquiryActivity = inquiryActivity;
        this.loadMore = loadMore;
        this.status = status;
        this.showLoading = showLoading;
    }

    @Override
    public final void onFailure(String message, Throwable error) {
        // A transport failure is shown as a timeout, and both indicators are closed as failed.
        DialogHelper.showToast(inquiryActivity, R.string.time_out);

        DialogHelper.dismissLoading();
        inquiryActivity.refreshLayout.finishRefresh(false);
        inquiryActivity.refreshLayout.finishLoadMore(false);
    }

    @Override
    public final void onSuccess(String response) {
        try {
            LenientJsonObject json = new LenientJsonObject(response);

            if (json.optBoolean("success")) {
                // With no current adapter the reply is dropped and the indicators are left
                // running.
                if (inquiryActivity.currentAdapter != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {

                        JSONArray array = data.optJSONArray("records");
                        if (array != null) {
                            ArrayList<InquiryModel> models = new ArrayList<>();

                            // Missing fields fall back to the opt defaults: an empty string, 0 or
                            // 0L.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                InquiryModel model = new InquiryModel();

                                model.content = item.optString("content");
                                model.dealStatus = item.optInt("deal_status");
                                model.inquiryType = item.optInt("inquiry_type");
                                model.userIcon = item.optString("user_icon");
                                model.username = item.optString("username");
                                model.updateTime = item.optLong("update_time");
                                model.id = item.optString("id");
                                model.userId = item.optInt("user_id");
                                model.userLastAskTime = item.optLong("user_last_ask_time");

                                models.add(model);
                            }

                            // A load-more reply appends to the list; any other reply replaces it.
                            if (loadMore) {
                                inquiryActivity.currentAdapter.addItems(models);
                            } else {
                                inquiryActivity.currentAdapter.setItems(models);
                            }
                        }

                        // 第1页的回复从第1页算起，首次加载发出两次时也一样
                        if (!loadMore) {
                            inquiryActivity.page = 1;
                        }
                        // With pages = 3, a first load leaves more data and page 2, and loading
                        // page 2 leaves page 3. Loading page 3 meets 3 >= 3, so no-more-data is
                        // set and page becomes 4. When pages is 0, the first page already counts
                        // as the last.
                        if (inquiryActivity.page >= data.optInt("pages")) {
                            inquiryActivity.refreshLayout.setNoMoreData(true);
                        } else {
                            inquiryActivity.refreshLayout.setNoMoreData(false);
                        }

                        // page now names the next page to request, and load-more sends it as it
                        // is.
                        inquiryActivity.page += 1;
                    }

                    // An empty list shows the empty image and turns off pull-to-refresh. Later
                    // reloads then come from calls such as onResume.
                    if (inquiryActivity.currentAdapter.getItemCount() == 0) {
                        inquiryActivity.recyclerView.setVisibility(View.GONE);
                        inquiryActivity.emptyImage.setVisibility(View.VISIBLE);

                        inquiryActivity.refreshLayout.setEnableRefresh(false);
                    } else {
                        inquiryActivity.recyclerView.setVisibility(View.VISIBLE);
                        inquiryActivity.emptyImage.setVisibility(View.GONE);

                        inquiryActivity.refreshLayout.setEnableRefresh(true);
                    }

                    inquiryActivity.refreshLayout.finishRefresh();
                    inquiryActivity.refreshLayout.finishLoadMore();
                }
            } else if (json.optInt("code") == -1) {
                // On success, the same load is replayed with the same arguments and push is set up
                // again. On refusal, the screen finishes with result code 50.
                UserSession.reLogin(inquiryActivity, permission -> {
                    if (permission) {
                        inquiryActivity.loadInquiries(status, showLoading, loadMore);
                        AppUtils.initPush(inquiryActivity);
                    } else {
                        inquiryActivity.setResult(50);
                        inquiryActivity.finish();
                    }
                });

                // The indicators are closed as failed here, whatever the re-login later decides.
                inquiryActivity.refreshLayout.finishRefresh(false);
                inquiryActivity.refreshLayout.finishLoadMore(false);
            } else {
                // A server message is shown when present; otherwise the generic timeout text is
                // used.
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), inquiryActivity);
                } else {
                    DialogHelper.showToast(inquiryActivity, R.string.time_out);
                }

                inquiryActivity.refreshLayout.finishRefresh(false);
                inquiryActivity.refreshLayout.finishLoadMore(false);
            }
        } catch (JSONException e) {
            // A body that cannot be parsed is also reported as a timeout.
            DialogHelper.showToast(inquiryActivity, R.string.time_out);
            inquiryActivity.refreshLayout.finishRefresh(false);
            inquiryActivity.refreshLayout.finishLoadMore(false);
        } finally {
            // Runs for every reply, even when the request did not show the dialog.
            DialogHelper.dismissLoading();
        }
    }
}
