/*
 * The OkHttp callback for one RequestTask. It reads the body and decides from its JSON whether the
 * call succeeded. On success it sends success and finish messages to the task's handler; otherwise
 * it hands itself to a PendingRequestRunner on the shared executor to log in again and replay the
 * request. Unparsable bodies and transport errors become a failure message followed by a finish
 * message.
 */
package app.http;

import android.os.Message;

import java.io.IOException;

import app.util.ThreadPools;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallback implements Callback {

    public final RequestTask task;

    public TaskCallback(RequestTask requestTask) {
        this.task = requestTask;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Locking the task keeps two replies for the same task from being handled at once. The
        // body can be read only once, so its text is kept for both parsing and delivery.
        synchronized (task) {
            if (task.handler == null) {
                return;
            }

            String responseBody = response.body().string();

            try {
                // A reply counts as an expired token only when `success` is not true and `code` is
                // -1. optInt returns 0 for a missing code, so {"success":false} without a code
                // still succeeds. The HTTP status is never checked, and 200 is always sent as the
                // status.
                JSONObject json = new LenientJsonObject(responseBody);

                // success 为 true 或 code 不为 -1 视为成功
                if (json.optBoolean("success") || json.optInt("code") != -1) {
                    // 请求成功
                    ResultHandler resultHandler = task.handler;
                    if (resultHandler != null) {
                        Message msg = resultHandler.obtainMessage(0, new Object[]{200, responseBody});
                        if (resultHandler.handler != null) {
                            resultHandler.handler.sendMessage(msg);
                        } else {
                            resultHandler.dispatchMessage(msg);
                        }

                        // 发送完成消息
                        msg = resultHandler.obtainMessage(3, null);
                        if (resultHandler.handler != null) {
                            resultHandler.handler.sendMessage(msg);
                        } else {
                            resultHandler.dispatchMessage(msg);
                        }
                    }
                } else {
                    // Token 过期，启动登录流程重试请求
                    ThreadPools.executor.execute(new PendingRequestRunner(this));
                }
            } catch (JSONException e) {
                // JSON 解析失败
                task.handler.postFailure(e);

                // 发送完成消息
                ResultHandler resultHandler = task.handler;
                Message msg = resultHandler.obtainMessage(3, null);
                if (resultHandler.handler != null) {
                    resultHandler.handler.sendMessage(msg);
                } else {
                    resultHandler.dispatchMessage(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // An IOException whose text contains closed is dropped silently, with no failure and no
        // finish message.
        if (error.toString().contains("closed")) {
            return;
        }

        ResultHandler resultHandler = task.handler;
        if (resultHandler != null) {
            resultHandler.postFailure(error);

            // 发送完成消息
            Message msg = resultHandler.obtainMessage(3, null);
            if (resultHandler.handler != null) {
                resultHandler.handler.sendMessage(msg);
            } else {
                resultHandler.dispatchMessage(msg);
            }
        }
    }
}
