/*
 * Media types for request bodies. RequestExecutor sends text containing both '{' and '}' as JSON
 * and any other non-empty text as MARKDOWN.
 */
package app.http;

import okhttp3.MediaType;

/**
 * OkHttp 媒体类型常量。
 * 在构造 RequestBody 时使用。
 */
public final class MediaTypes {
    /**
     * JSON 媒体类型（application/json; charset=utf-8）。
     * 用于 POST 请求体传 JSON 参数。
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Markdown 媒体类型（text/x-markdown; charset=utf-8）。
     * 用于非 JSON 的文本请求体。
     */
    public static final MediaType MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    // 解析 PNG 与表单媒体类型，结果未保存
    static {
        MediaType.parse("image/png");
        MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    }
}
