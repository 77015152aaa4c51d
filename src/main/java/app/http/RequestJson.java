/*
 * Every constructor ends in `fillParams`, which first writes the fixed fields and then sets
 * `param`. That value is either a caller-supplied object or an object built from Param pairs.
 */
package app.http;

import com.calrolio.zhitaixin.doctor.KyyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求 JSON 构造器。
 * <p>
 * 在 JSONObject 中固定携带 app_type、version、sys_type
 * 等字段，其余参数存入 param 字段。
 */
public final class RequestJson extends JSONObject {
    /**
     * 构造函数：传入 {@link Param} 参数，以 param 字段构建 JSON。
     *
     * @param params 参数列表
     */
    public RequestJson(List<Param> params) {
        super();
        fillParams(params, null);
    }

    public RequestJson(boolean dataIsParam , Object data) {
        super();
        // With `dataIsParam` false, `data` must be a List<Param>; the cast is unchecked.
        if (dataIsParam){
            fillParams(null, data);
        }
        else {
            fillParams((List<Param>) data,null);
        }
    }

    /**
     * 填充 JSON 字段。
     * <p>
     * 有 {@code data} 时：放入 param = data，
     * 无 {@code data} 时：将多个参数转为 param = JSONObject。
     *
     * @param params 参数列表（data 为 null 时使用）
     * @param data   请求体数据
     */
    public final void fillParams(List<Param> params, Object data) {
        try {
            // 设置公共参数
            put("app_type", "doctor");
            put("sign", "sign");
            put("sys_type", "Android");
            // The timestamp is taken at build time in milliseconds, so two envelopes with equal
            // params still differ.
            put("timestamp", System.currentTimeMillis());
            put("version", KyyApplication.version);

            if (data != null) {
                // 使用单个 data 对象
                put("param", data);
            } else {
                // 转换多个参数为 JSONObject
                JSONObject paramObj = new JSONObject();
                for (Param param : params) {
                    // JSONObject and JSONArray values stay nested; any other value is stored as
                    // its string, e.g. 5 becomes "5". A repeated name keeps the last value,
                    // because put replaces it.
                    if (param.value instanceof JSONObject || param.value instanceof JSONArray) {
                        paramObj.put(String.valueOf(param.name), param.value);
                    } else {
                        paramObj.put(String.valueOf(param.name), String.valueOf(param.value));
                    }
                }
                put("param", paramObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数：传入可变参数 {@link Param}，以 param 字段构建 JSON。
     *
     * @param params 可变参数列表
     */
    public RequestJson(Param... params) {
        super();
        // Copies the varargs into a list so they take the same path through `fillParams`.
        ArrayList<Param> list = new ArrayList<>();
        for (Param param : params) {
            list.add(param);
        }
        fillParams(list,null);
    }
}
