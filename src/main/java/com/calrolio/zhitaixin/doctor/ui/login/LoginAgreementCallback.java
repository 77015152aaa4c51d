/*
 * Receives the reply to the agreement request sent from LoginActivity. Failures do nothing, and on
 * success the reply is parsed and its success flag is read and discarded, so no outcome changes
 * app state.
 */
package com.calrolio.zhitaixin.doctor.ui.login;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

public final class LoginAgreementCallback extends MainThreadHandler {
    @Override
    public final void onFailure(String msg, Throwable t) {
    }

    @Override
    public final void onSuccess(String response) {
        try {
            new LenientJsonObject(response).optBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
