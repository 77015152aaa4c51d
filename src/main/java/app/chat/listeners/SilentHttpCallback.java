package app.chat.listeners;

import app.http.MainThreadHandler;

/**
 * MainThreadHandler whose failure and success callbacks both do nothing, for requests whose reply
 * is ignored.
 */
public final class SilentHttpCallback extends MainThreadHandler {

    @Override
    public final void onFailure(String error, Throwable cause) {
    }

    @Override
    public final void onSuccess(String response) {
    }
}
