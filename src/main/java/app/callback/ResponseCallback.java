/*
 * Both methods are final and empty and the class itself is final, so nothing can react to the
 * result.
 */
package app.callback;

import app.http.ResultHandler;

/**
 * 不关心结果的请求回调：成功与失败都不做处理。
 */
public final class ResponseCallback extends ResultHandler {

    @Override
    public final void onSuccess(String response) {
    }

    @Override
    public final void onFailure(String message, Throwable e) {
    }
}
