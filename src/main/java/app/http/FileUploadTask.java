/*
 * Uploads one local file as a multipart form to a fixed endpoint and blocks the running thread in
 * `execute` until the reply arrives. The upload client is a lazily created static on ApiClient,
 * shared by all upload tasks and routed through `toServerAddress`. The result goes straight to the
 * handler's `onSuccess` or `onFailure`, called on the thread that runs `run`, not posted through
 * its Handler.
 */
package app.http;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.UserSession;

/**
 * 文件上传任务（Runnable）。
 */
public final class FileUploadTask implements Runnable {
    /** 本地待上传文件路径 */
    public final String filePath;
    /** HTTP 上传目标地址 */
    public final String uploadUrl;

    /** 结果回调 Handler（主线程切换） */
    public final MainThreadHandler handler;

    /**
     * 构造函数。
     *
     * @param handler  回调 Handler（切换到主线程）
     * @param filePath 本地文件路径
     */
    public FileUploadTask(MainThreadHandler handler, String filePath) {
        this.filePath = filePath;
        this.uploadUrl = "https://server.example/web/common/uploadFile.do";
        this.handler = handler;
    }

    /**
     * 执行 multipart/form-data 文件上传。
     * 上传客户端在首次使用时创建（两项超时为 60 秒），
     * 构建 multipart 请求体上传文件，携带 Bearer Token，并以文件路径作为请求 tag。
     * 上传成功时通过 onSuccess 回调返回响应字符串，失败时回调 onFailure。
     */
    @Override
    public void run() {
        ResultHandler handler = this.handler;

        // Only write and read timeouts are set; the connect timeout keeps OkHttp's builder
        // default.
        if (ApiClient.uploadClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.writeTimeout(60L, unit);
            builder.readTimeout(60L, unit);
            builder.addInterceptor(ApiClient::toServerAddress);
            ApiClient.uploadClient = builder.build();
        }
        File file = new File(filePath);
        String uuid = UUID.randomUUID().toString();// 随机 UUID 作为 multipart 分隔符
        String name = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // 文件部分：Content-Disposition: form-data; name="file"; filename="<name>"
        MultipartBody requestBody = new MultipartBody.Builder(uuid)
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, fileBody)
                .build();

        Request.Builder requestBuilder = new Request.Builder();
        // The token is read when the task runs, not when it is constructed, so a token refreshed
        // while the task waited is used.
        requestBuilder.addHeader("Authorization", "Bearer " + UserSession.getInstance().token);
        requestBuilder.url(uploadUrl);
        requestBuilder.method("POST", requestBody);
        requestBuilder.tag(filePath);
        Request request = requestBuilder.build();
        try {
            Response response = ApiClient.uploadClient.newCall(request).execute();
            int code = response.code();
            // Any status outside 200–299 reports failure with an empty message and a null
            // Throwable, and the body is never read. For example, a 404 gives onFailure("", null).
            if (!(code >= 200 && code < 300)) {
                handler.onFailure("", null);
            } else {
                String responseString = response.body().string();
                handler.onSuccess(responseString);
            }
        } catch (IOException e) {
            // Network errors arrive here, and so do errors opening or reading the file while the
            // body is written.
            handler.onFailure("", e);
            e.printStackTrace();
        }
    }
}
