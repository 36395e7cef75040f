/*
 * Two static helpers: one asks ConnectivityManager whether an active network is connected, and the
 * other appends URL-encoded query parameters to a URL.
 */
package com.zenveza.jia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络状态与 URL 拼接
 */
public class HttpUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which yields false instead of a crash.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 把参数拼成 url?k=v&k2=v2，值按 charset 编码
     */
    public static String concatUrl(String url, Map<String, Object> params, String charset) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // An existing '?' means the URL already has a query, so the new pairs join with '&'.
        builder.append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(URLEncoder.encode(entry.getKey(), charset)).append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), charset)).append("&");
        }
        // Drops the '&' left after the last pair; for example "a?x=1" with {k: "v w"} gives
        // "a?x=1&k=v+w". A null value is encoded as the text "null".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
