/*
 * Receives the outcome of UserSession.reLogin for a failed report-page request and reaches the
 * activity through the stored ReportPageCallback.
 */
package com.calrolio.zhitaixin.doctor.ui.guard;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import session.UserSession;

/*** 登录状态失效的回调监听 */
public final class ReLoginCallback implements UserSession.ReLoginListener {
    private final ReportPageCallback reportPageCallback;

    public ReLoginCallback(ReportPageCallback callback) {
        reportPageCallback = callback;
    }

    @Override
    public void onReLoginResult(boolean isSuccessful) {
        // On success the first page and the dealt count are both fetched again before
        // AppUtils.onReLogin runs.
        if (isSuccessful) {
            reportPageCallback.activity.loadReports(true, false);
            reportPageCallback.activity.loadDealtCount();// 重新登录成功后更新一遍已处理数
            AppUtils.onReLogin(reportPageCallback.activity);
        } else {
            reportPageCallback.activity.setResult(50);// 重新登录失败时返回结果码并退出当前界面
            reportPageCallback.activity.onBackPressed();
        }
    }
}
