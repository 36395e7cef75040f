/*
 * Helpers that join a host and path into a URL and turn a map or object into a JSON request body
 * with fastjson.
 */
package com.zenveza.jia.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * api 辅助类
 *
 */
public class APIUtil{

    public static String createURL(String host, String path, @Nullable String version) {
        // An empty or null path gives null, not the bare host.
        if (!TextUtils.isEmpty(path)) {
            return host + path;
        }
        return null;
    }

    public static String createRequestBody(Map<String, Object> map) {
        String json = map != null ? JSON.toJSONString(map) : null;
        return putPlatformInfo(json);
    }

    public static String createRequestBody(Object object) {
        String json = object != null ? JSON.toJSONString(object) : null;
        return putPlatformInfo(json);
    }

    /**
     * Null or empty input becomes an empty JSON object, "{}". Any other input is parsed as a JSON
     * object and serialized again.
     */
    public static String putPlatformInfo(String jsonString){
        JSONObject jsonObject = TextUtils.isEmpty(jsonString) ? new JSONObject() : JSONObject
                    .parseObject(jsonString);
        return jsonObject.toJSONString();
    }
}
