package app.http;

import android.text.TextUtils;

import java.util.ArrayList;

import o7.a0_2;
import o7.p_2;
import o7.u_2;
import o7.w_2;
import o7.x_2;

public final class RequestExecutor {

    public static void execute(u_2 client, ArrayList<Param> headers,
                               RequestData requestData, TaskCallback callback) throws Exception {
        try {
            x_2.a_2 requestBuilder = new x_2.a_2();

            // 添加请求头（先校验再添加）
            if (headers != null) {
                int size = headers.size();
                for (int i = 0; i < size; i++) {
                    Param param = headers.get(i);
                    String name = String.valueOf(param.name);
                    String value = String.valueOf(param.value);
                    p_2.a_2 headerBuilder = requestBuilder.c;
                    p_2.a_2.b(name, value);
                    headerBuilder.a(name, value);
                }
            }

            // 设置连接和字符集
            p_2.a_2 headerBuilder = requestBuilder.c;
            p_2.a_2.b("Connection", "Keep-Alive");
            headerBuilder.a("Connection", "Keep-Alive");
            p_2.a_2 charsetBuilder = requestBuilder.c;
            p_2.a_2.b("Charset", "UTF-8");
            charsetBuilder.a("Charset", "UTF-8");

            // 设置请求体（POST 请求）
            if (requestData != null) {
                a0_2 body = null;
                requestBuilder.e(requestData.tag);
                String paramsJson = requestData.body;
                if (!TextUtils.isEmpty(paramsJson)) {
                    paramsJson = paramsJson.trim();
                    if (paramsJson.contains("{") && paramsJson.contains("}")) {
                        body = a0_2.c(MediaTypes.JSON, paramsJson);
                    } else {
                        body = a0_2.c(MediaTypes.MARKDOWN, paramsJson);
                    }
                    requestBuilder.c("POST", body);
                }
            }

            x_2 request = requestBuilder.a();
            // 构建并异步执行请求
            new w_2(client, request, false).a(callback);

        } catch (Exception e) {
            throw e;
        }
    }

}
