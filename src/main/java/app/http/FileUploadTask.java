package app.http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import o7.b0_2;
import o7.p_2;
import o7.s;
import o7.t_2;
import o7.u_2;
import o7.w_2;
import o7.x_2;
import o7.z_2;
import session.UserSession;
import y7.g_2;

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
        this.uploadUrl = "http://server.example/web/common/uploadFile.do";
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

        if (ApiClient.uploadClient == null) {
            u_2.b_2 builder = new u_2.b_2(new u_2());
            TimeUnit unit = TimeUnit.SECONDS;
            builder.x = u_2.b_2.a(60L, unit);
            builder.w = u_2.b_2.a(60L, unit);
            ApiClient.uploadClient = new u_2(builder);
        }
        File file = new File(filePath);
        String uuid = UUID.randomUUID().toString();// 随机 UUID 作为 multipart 分隔符
        ArrayList<t_2.a_2> parts = new ArrayList<>();
        g_2 boundary = g_2.d(uuid);
        s type = t_2.e;
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (!type.b.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + type);
        }
        String name = file.getName();
        z_2 fileBody = new z_2(s.a("multipart/form-data"), file);

        // 构造文件部分的 Content-Disposition 头
        StringBuilder disposition = new StringBuilder("form-data; name=");
        t_2.e(disposition, "file");
        if (name != null) {
            disposition.append("; filename=");
            t_2.e(disposition, name);
        }
        String[] namesAndValues = {"Content-Disposition", disposition.toString()};
        for (int i = 0; i < namesAndValues.length; i++) {
            String value = namesAndValues[i];
            if (value == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            namesAndValues[i] = value.trim();
        }
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String headerName = namesAndValues[i];
            String headerValue = namesAndValues[i + 1];
            if (headerName.length() == 0 || headerName.indexOf(0) != -1 || headerValue.indexOf(0) != -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerName + ": " + headerValue);
            }
        }
        p_2 partHeaders = new p_2(namesAndValues);
        if (partHeaders.a("Content-Type") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        }
        if (partHeaders.a("Content-Length") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        }
        parts.add(new t_2.a_2(partHeaders, fileBody));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        t_2 requestBody = new t_2(boundary, type, parts);

        x_2.a_2 builder2 = new x_2.a_2();
        builder2.b("Authorization", "Bearer " + UserSession.getInstance().token);
        builder2.e(uploadUrl);
        builder2.c("POST", requestBody);
        builder2.e = filePath;
        x_2 request2 = builder2.a();
        try {
            b0_2 response = new w_2(ApiClient.uploadClient, request2, false).b();
            int code = response.c;
            if (!(code >= 200 && code < 300)) {
                handler.onFailure("", null);
            } else {
                String responseString = response.g.j();
                handler.onSuccess(responseString);
            }
        } catch (IOException e) {
            handler.onFailure("", e);
            e.printStackTrace();
        }
    }
}
