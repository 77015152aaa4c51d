/*
 * A pool task that reports a start, builds and enqueues one request through RequestExecutor, and
 * passes the reply to a TaskCallback bound to itself. If building fails, it sends a failure and
 * then a finish message. It also holds the retry data and the shared login state that
 * PendingRequestRunner reads after an expired-token reply.
 */
package app.http;

import android.os.Message;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class RequestTask implements Runnable {

    /** 登录状态：0 空闲，1 登录中，2 登录成功，3 登录失败 */
    public static volatile int loginState;
    public final OkHttpClient client;
    public final ArrayList<Param> headers;
    public final RequestData requestData;
    public final ResultHandler handler;
    public final RetryInfo retryInfo;

    public RequestTask(OkHttpClient client, ArrayList<Param> headers, RequestData requestData,
                       ResultHandler handler, ApiClient.RetryRequest retryInfo) {
        this.client = client;
        this.headers = headers;
        this.requestData = requestData;
        this.handler = handler;
        this.retryInfo = retryInfo;
    }

    @Override
    public void run() {
        ResultHandler resultHandler = handler;
        if (resultHandler != null) {
            // `what` 2 marks the start. ResultHandler.dispatchMessage has no case for 2 or 3, so
            // these markers trigger no callback there.
            Message msg = resultHandler.obtainMessage(2, null);
            if (resultHandler.handler != null) {
                resultHandler.handler.sendMessage(msg);
            } else {
                resultHandler.dispatchMessage(msg);
            }
        }

        try {

            RequestExecutor.execute(client, headers , requestData, new TaskCallback(this));
        } catch (Exception e) {
            if (handler == null) {
                return;
            }
            handler.postFailure(e);

            // 发送完成消息
            ResultHandler failureHandler = handler;
            Message msg = failureHandler.obtainMessage(3, null);
            if (failureHandler.handler != null) {
                failureHandler.handler.sendMessage(msg);
            } else {
                failureHandler.dispatchMessage(msg);
            }
        }
    }
}
