/*
 * An immutable URL and body pair that RequestExecutor turns into an OkHttp request.
 */
package app.http;

public final class RequestData {
    public final String url; // 请求地址
    public final String body; // 请求体

    public RequestData(String url, String body){
        this.url = url;
        this.body = body;
    }
}
