/*
 * Handles the response to one report-page request and remembers whether it should replace or
 * extend the list. A successful response goes to applyReportPage; code -1 starts a re-login whose
 * callback reloads the list; other failures show the server msg or a default toast. Every handled
 * outcome ends both the refresh and the load-more state of the refresh layout.
 */
package com.calrolio.zhitaixin.doctor.ui.guard;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;

import org.json.JSONException;

import session.UserSession;

/*** 报告分页数据的回调监听 */
public final class ReportPageCallback extends MainThreadHandler {
    public final GuardManagerActivity activity;
    public final boolean append;

    public ReportPageCallback(GuardManagerActivity host, boolean append) {
        this.activity = host;
        this.append = append;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A finishing activity is left untouched, though the finally block still dismisses the
            // loading dialog.
            if (!activity.isFinishing()) {
                LenientJsonObject object = new LenientJsonObject(response);
                if (object.optBoolean("success")) {
                    GuardManagerActivity.applyReportPage(activity, object, append);
                    // Both finish calls are made because the same callback serves refresh and
                    // load-more requests.
                    activity.refreshLayout.finishRefresh();// 一次加载结束
                    activity.refreshLayout.finishLoadMore();
                } else {
                    // The re-login callback takes this instance so that it can reach the activity
                    // afterwards.
                    if (object.optInt("code") == -1) {
                        // 重新登录成功后重调接口获取列表
                        UserSession.reLogin(activity, new ReLoginCallback(this));
                    } else {
                        if (TextUtils.isEmpty(object.optString("msg"))) {
                            // 提示：数据加载失败
                            DialogHelper.showToast(activity, R.string.time_out);
                        } else {
                            // 提示：服务端返回信息
                            DialogHelper.showToastMessage(object.optString("msg"), activity);
                        }
                    }
                    activity.refreshLayout.finishRefresh(false);// 一次加载失败
                    activity.refreshLayout.finishLoadMore(false);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
            activity.refreshLayout.finishRefresh(false);// 一次加载失败
            activity.refreshLayout.finishLoadMore(false);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String error, Throwable e) {
        // A finishing activity skips the toast, the dialog dismissal and the refresh-layout calls.
        if (activity.isFinishing()) return;
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
        activity.refreshLayout.finishRefresh(false);// 一次加载失败
        activity.refreshLayout.finishLoadMore(false);
    }
}
