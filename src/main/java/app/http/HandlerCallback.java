/*
 * Adapts an OkHttp Callback to a ResultHandler. Any response, whatever its status code, passes its
 * body text to `onSuccess`, and an IOException goes to `onFailure`. Both run directly on OkHttp's
 * callback thread, and a null handler turns both into no-ops.
 */
package app.http;

import java.io.IOException;

import app.blood.BloodHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HandlerCallback implements Callback {

    public final ResultHandler handler;

    public HandlerCallback(BloodHandler handler ) {
        this.handler = handler ;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (handler != null) {
            handler.onSuccess(response.body().string());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (handler != null) {
            handler.onFailure("请求失败", e);
        }
    }
}
