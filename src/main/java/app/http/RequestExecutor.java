/*
 * Turns headers and RequestData into an OkHttp request and enqueues it with a TaskCallback, so it
 * returns before any response. Errors while building the request are rethrown to RequestTask,
 * which reports them as a failure.
 */
package app.http;

import android.text.TextUtils;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestExecutor {

    public static void execute(OkHttpClient client, ArrayList<Param> headers,
                               RequestData requestData, TaskCallback callback) throws Exception {
        try {
            Request.Builder requestBuilder = new Request.Builder();

            // 添加请求头（先校验再添加）
            if (headers != null) {
                int size = headers.size();
                for (int i = 0; i < size; i++) {
                    Param param = headers.get(i);
                    // String.valueOf sends a null name or value as the text null. OkHttp's
                    // addHeader throws if either contains characters illegal in a header.
                    String name = String.valueOf(param.name);
                    String value = String.valueOf(param.value);
                    requestBuilder.addHeader(name, value);
                }
            }

            // 设置连接和字符集
            requestBuilder.addHeader("Connection", "Keep-Alive");
            requestBuilder.addHeader("Charset", "UTF-8");

            // 设置请求体（POST 请求）
            if (requestData != null) {
                RequestBody body = null;
                requestBuilder.url(requestData.url);
                String paramsJson = requestData.body;
                // A null or empty body leaves the method unset, so OkHttp sends a GET. {"a":1}
                // goes out as JSON, while a=1 or [1,2] have no braces and go out as MARKDOWN.
                if (!TextUtils.isEmpty(paramsJson)) {
                    paramsJson = paramsJson.trim();
                    if (paramsJson.contains("{") && paramsJson.contains("}")) {
                        body = RequestBody.create(MediaTypes.JSON, paramsJson);
                    } else {
                        body = RequestBody.create(MediaTypes.MARKDOWN, paramsJson);
                    }
                    requestBuilder.method("POST", body);
                }
            }

            // If `requestData` is null no URL was set, so build throws and RequestTask's catch
            // reports the failure.
            Request request = requestBuilder.build();
            // 构建并异步执行请求
            client.newCall(request).enqueue(callback);

        } catch (Exception e) {
            throw e;
        }
    }

}
