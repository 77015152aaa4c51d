/*
 * Waiting-dialog cancel handler that InterpretActivity.loadTemplates passes to DialogHelper; its
 * only action is calling ApiClient.cancelAll.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.content.DialogInterface;

import app.http.ApiClient;

/**
 * Cancelling the wait dialog aborts every pending request, not only the one shown.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        ApiClient.cancelAll();
    }
}
