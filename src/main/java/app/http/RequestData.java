package app.http;

public final class RequestData {
    public final String tag; // 请求地址
    public final String body; // 请求体

    public RequestData(String tag, String body){
        this.tag = tag;
        this.body = body;
    }
}
