/*
 * A name and value pair used both as an HTTP header, through String.valueOf in RequestExecutor,
 * and as a field in RequestJson and `buildUrl`.
 */
package app.http;

import org.json.JSONArray;

/**
 * HTTP 请求参数对。
 * <p>
 * 表示一个请求参数（查询参数 或 请求头），
 * 由参数名和参数值组成。
 * 若 value 为 Object[] 数组，会自动转换为 JSONArray。
 */
public final class Param {
    /**
     * 参数名
     */
    public final String name;
    /**
     * 参数值。若传入的是 Object[]，构造函数自动转为 JSONArray。
     */
    public Object value;

    /**
     * 构造函数。
     * <p>
     * 如果 value 是 Object[] 数组，
     * 自动转换为 JSONArray。
     *
     * @param name  参数名
     * @param value 参数值（可为 Object[]，会被转为 JSONArray）
     */
    public Param(String name, Object value) {
        this.name = name;
        this.value = value;
        // Only reference arrays match Object[]; a primitive array such as int[] is stored
        // unchanged. For example, new Object[]{1, "a"} becomes the JSONArray [1,"a"], which
        // RequestJson then keeps nested rather than turning it into a string.
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ((Object[]) value).length; i++) {
                array.put(((Object[]) value)[i]);
            }
            this.value = array;
        }
    }
}
