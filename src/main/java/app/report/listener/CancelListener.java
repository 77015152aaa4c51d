/*
 * Cancelling a dialog, by back key or a tap outside it, calls ApiClient.cancelAll to abort pending
 * requests.
 */
package app.report.listener;

import android.content.DialogInterface;

import app.http.ApiClient;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        ApiClient.cancelAll();
    }
}
