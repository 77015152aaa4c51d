/*
 * Parses a response body as a JSON object after dropping everything before the first brace or
 * bracket; TaskCallback uses it to read server replies.
 */
package app.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 容错 JSON 对象，继承自 {@link JSONObject}。
 * <p>
 * 解析前去除第一个 '{' 或 '[' 之前的前置字符；
 * 仍无法解析时抛出 JSONException。
 */
public final class LenientJsonObject extends JSONObject {
    /**
     * 构造函数，容错处理前置字符。
     * <p>
     * 调用 strip 方法先去除无效字符，
     * 再传给 JSONObject(String) 构造。
     *
     * @param json 响应体 JSON 字符串（可能含无效内容）
     * @throws JSONException 如果仍无法解析
     */
    public LenientJsonObject(String json) throws JSONException {
        super(strip(json));
    }

    /**
     * 剥离字符串前置的非 JSON 字符。
     * 遍历字符串，找到第一个 '{' 或 '[' 字符的位置，
     * 截取之后的内容（含该字符）。无变化则返回原串。
     *
     * @param json 原始字符串
     * @return 剥离后的字符串，无效输入时返回原串
     */
    private static String strip(String json) {
        if (!TextUtils.isEmpty(json)) {
            int startIndex;
            // Example: for xx{"a":1} the loop stops at index 2 and the result is {"a":1}. If
            // neither character occurs, the loop reaches the end and all text is dropped, so
            // parsing fails. A leading '[' is kept, but JSONObject still rejects array text.
            for (startIndex = 0; startIndex < json.length(); startIndex++) {
                if (json.charAt(startIndex) == '{' || json.charAt(startIndex) == '[') {
                    break;
                }
            }
            if (startIndex > 0) {
                return json.substring(startIndex);
            }
        }
        return json;
    }
}
