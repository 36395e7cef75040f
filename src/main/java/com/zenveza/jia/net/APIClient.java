/*
 * Static entry point for the app's HTTP calls, all of which go through the shared client from
 * HttpClientManager. Every request method starts with checkConnected and stops when there is no
 * connection. Most then join a host and the path with APIUtil.createURL and wrap the caller's
 * NetWorkCallBack and result class in a JsonCallBack. Both post overloads, postTest and
 * postAdvertise do their work on ThreadManager pools and return at once. get, the upload methods
 * and the Imme methods do their setup on the calling thread under the class lock, and the Imme
 * methods block and return the parsed result. The static host, set by init or setHost, is read at
 * request time.
 */
package com.zenveza.jia.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.StringUtils;
import com.zenveza.jia.utils.ThreadManager;
import com.zenveza.jia.utils.UIUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求入口类
 *
 */

public class APIClient {

    /**
     * This is the base for most request URLs. It is read only when each request builds its URL, so
     * tasks already queued on a pool but not yet run also see a change made by init or setHost.
     */
    private static String host = "http://api.example:8011";
    // 保留的发送请求接口域名
    private static String backupHost = "http://api.example:8088";
    private static String channel;
    private static String apiVersion;
    private static String appId;

    /**
     * 请先调用该方法初始化
     */
    public static void init(@NonNull String apiHost, @Nullable String channel, String appId, String accessKeyId,
                            String accessKeySecret, int expirationInMs, String bucketName) {
        host = apiHost;
        APIClient.channel = channel;
        APIClient.appId = appId;
    }


    public static void setHost(@NonNull final String host) {
        APIClient.host = host;
    }

    public static String getHost() {
        return host;
    }

    /**
     * This registers the interceptor for the api key on the shared client, which is created here
     * if no request has created it yet.
     */
    public static void addInterceptor(final String api, final ApiInterceptor apiInterceptor, final boolean enable) {
        HttpClientManager.getDefaultClient().addInterceptor(api, apiInterceptor, enable);
    }


    public static void post(final String path, final Map<String, Object> map, final Class clazz, final
    NetWorkCallBack dataCallBack) {
        // The work runs on the message pool, so post returns before the connection check or any
        // network work happens.
        ThreadManager.getMsgPoll().execute(new Runnable() {
            @Override
            public void run() {
                // checkConnected returns true when there is no connection, after it has already
                // scheduled onFailure for the callback.
                boolean offline = checkConnected(path, dataCallBack);
                LogUtil.e("APIClient", String.valueOf(offline));
                if (offline) {
                    return;
                }
                // No separator is added between host and path, so path must carry its own leading
                // slash.
                String url = APIUtil.createURL(host, path, apiVersion);
                LogUtil.e("APIClient", "API:" + path + " create url is  " + url);
                // The map becomes a JSON object string, and a null map becomes an empty object.
                String requestBody = APIUtil.createRequestBody(map);
                LogUtil.i("APIClient", "API:" + path + "  request body is " + requestBody);
                // The caller's callback and target class travel inside a JsonCallBack, and the raw
                // path is passed beside the full url.
                HttpClientManager.getDefaultClient().postBodyInbackground(url, path, requestBody, new JsonCallBack
                        (dataCallBack, clazz));
            }
        });

    }

    public static void postTest(final String path, final Object object, final Class clazz, final NetWorkCallBack
            dataCallBack) {
        // postTest follows the same flow as the object form of post, running on the long pool.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkConnected(path, dataCallBack)) {
                        return;
                    }
                    // This uses backupHost rather than host, so setHost and init do not change
                    // where postTest sends.
                    String url = APIUtil.createURL(backupHost, path, apiVersion);
                    LogUtil.i("APIClient", "API:" + path + " create url is  " + url);
                    String requestBody = APIUtil.createRequestBody(object);
                    LogUtil.i("APIClient", path + " >>the post request body is " + requestBody);
                    HttpClientManager.getDefaultClient().postBodyInbackground(url, path, requestBody, new
                            JsonCallBack(dataCallBack, clazz));
                } catch (Exception e) {
                    // Any exception from building the URL or body, or from the hand-off, becomes
                    // an immediate onFailure on this worker thread. It is tagged "APIClient" in
                    // place of the request path, unlike notifyFailure, which schedules its call
                    // and keeps the path.
                    LogUtil.e("APIClient", "网络错误", e);
                    if (dataCallBack != null) {
                        dataCallBack.onFailure("APIClient", new HttpException(e));
                    }
                }
            }
        });
    }

    /**
     * All synchronized static methods here share the class lock, so concurrent get, upload and
     * Imme setups run one at a time. The map goes to the client as it is and is not turned into
     * JSON.
     */
    public synchronized static void get(final String path, final Map<String, Object> map, final Class clazz, final
    NetWorkCallBack dataCallBack) {
        try {
            if (checkConnected(path, dataCallBack)) {
                return;
            }
            String url = APIUtil.createURL(host, path, apiVersion);
            LogUtil.i("APIClient", "create url is  " + url);
            HttpClientManager.getDefaultClient().getInbackground(url, path, map, new JsonCallBack(dataCallBack, clazz));
        } catch (Exception e) {
            LogUtil.e("APIClient", "网络错误", e);
            if (dataCallBack != null) {
                dataCallBack.onFailure("APIClient", new HttpException(e));
            }
        }
    }

    /**
     * This object form runs on the long pool instead of the message pool. Unlike the map form, it
     * turns any exception into an onFailure call.
     */
    public static void post(final String path, final Object object, final Class clazz, final NetWorkCallBack
            dataCallBack) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkConnected(path, dataCallBack)) {
                        return;
                    }
                    String url = APIUtil.createURL(host, path, apiVersion);
                    LogUtil.i("APIClient", "API:" + path + " create url is  " + url);
                    String requestBody = APIUtil.createRequestBody(object);
                    LogUtil.i("APIClient", path + " >>the post request body is " + requestBody);
                    HttpClientManager.getDefaultClient().postBodyInbackground(url, path, requestBody, new
                            JsonCallBack(dataCallBack, clazz));
                } catch (Exception e) {
                    LogUtil.e("APIClient", "网络错误", e);
                    if (dataCallBack != null) {
                        dataCallBack.onFailure("APIClient", new HttpException(e));
                    }
                }
            }
        });

    }

    /**
     * This blocks the caller until postBody returns and holds the class lock the whole time, so
     * every other synchronized APIClient method waits meanwhile. It returns null when offline, on
     * a null response body, or on any exception, which is only printed. Null is the only failure
     * signal.
     */
    public synchronized static <T> T postImme(final String path, final Map<String, Object> map, final Class<T> clazz) {
        try {
            // No callback is passed, so the offline case only logs and returns, and nobody is
            // notified.
            if (checkConnected(path, null)) {
                return null;
            }

            String url = APIUtil.createURL(host, path, apiVersion);
            LogUtil.i("APIClient", "API:" + path + " create url is  " + url);
            String requestBody = APIUtil.createRequestBody(map);
            LogUtil.i("APIClient", "API:" + path + " \n  request body is :" + requestBody);
            String responseBody = HttpClientManager.getDefaultClient().postBody(url, path, requestBody, false);
            LogUtil.i("APIClient", "API:" + path + " \n  response body:  " + responseBody);
            if (responseBody != null) {
                // fastjson maps the response JSON onto clazz, so a body holding a data array fills
                // OnePlayResponse.data when clazz is OnePlayResponse.
                return JSON.parseObject(responseBody, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The request runs on the message pool, and this method returns null straight away, so results
     * reach the caller only through dataCallBack.
     */
    public synchronized static <T> T postAdvertise(final Map<String, String> map, final Class<T> clazz, final
    NetWorkCallBack dataCallBack) {
        ThreadManager.getMsgPoll().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkConnected("/sy-service/ad-effect/v1", dataCallBack)) {
                        return;
                    }

                    String url = "http://ads.example:8080/sy-service/ad-effect/v1";
                    url = url + "?";
                    // Pairs are appended in the map's iteration order with values as given. With
                    // a=1 and b=2 the url gains ?a=1&b=2&, and the final character is then cut. A
                    // null map throws here and ends in onFailure.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        url += entry.getKey() + "=" + entry.getValue() + "&";
                    }
                    // 去掉末尾多余的 "&" 或 "?"
                    url = url.substring(0, url.length() - 1);
                    LogUtil.i("APIClient", "API:/sy-service/ad-effect/v1 create url is  " + url);
                    // The body is sent empty, because all the data is carried in the query string.
                    HttpClientManager.getDefaultClient().postBodyInbackground(url, "/sy-service/ad-effect/v1", "",
                            new JsonCallBack
                            (dataCallBack, clazz));
                } catch (Exception e) {
                    LogUtil.e("APIClient", "网络错误", e);
                    if (dataCallBack != null) {
                        dataCallBack.onFailure("APIClient", new HttpException(e));
                    }
                }
            }
        });
        return null;
    }


    /**
     * This has the same blocking, locking and null-on-failure behaviour as postImme. It sends
     * requestBody as given, without createRequestBody, and lets the caller choose logEnabled for
     * the client.
     */
    public synchronized static <T> T postJsonImme(final String path, final String requestBody, boolean logEnabled,
                                                  final Class<T> clazz) {
        try {
            if (checkConnected(path, null)) {
                return null;
            }
            String url = APIUtil.createURL(host, path, apiVersion);
            LogUtil.i("APIClient", "create url is  " + url);
            LogUtil.i("APIClient", "API:" + path + " \n the post request body is " + requestBody);
            String responseBody = HttpClientManager.getDefaultClient().postBody(url, path, requestBody, logEnabled);
            LogUtil.i("APIClient", "API:" + path + ",post response body:  " + responseBody);
            if (responseBody != null) {
                return JSON.parseObject(responseBody, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * After the connection check, an empty file path or a path that is not an existing regular
     * file is reported through notifyFailure, and nothing is sent.
     */
    public synchronized static void upload(String path, Map<String, Object> map, String file, Class clazz, NetWorkCallBack
            dataCallBack, MediaType mediaType) {
        try {
            if (checkConnected(path, dataCallBack)) {
                return;
            }
            if (StringUtils.isEmpty(file)) {
                notifyFailure(dataCallBack, path, new HttpException("文件路径错误"));
                return;
            }
            File localFile = new File(file);
            // isFile is false for directories as well as for missing paths, so both get the "file
            // not found" error.
            if (!localFile.isFile() || !localFile.exists()) {
                notifyFailure(dataCallBack, path, new HttpException(1, "文件不存在"));
            } else {
                String url = APIUtil.createURL(resolveHost(mediaType), path, apiVersion);
                // concatUrl is used only for this log line, and the upload itself goes to url with
                // map handed over separately.
                LogUtil.i("APIClient", "create url1 is  " + HttpUtil.concatUrl(url, map, HttpConstants.DEFAULT_CHARSET));
                // The single path is wrapped in a one-element list so both overloads share
                // uploadFiles.
                HttpClientManager.getDefaultClient().uploadFiles(url, path, map, Collections.singletonList(file),
                        new JsonCallBack(dataCallBack, clazz));
            }
        } catch (Exception e) {
            LogUtil.e("APIClient", "网络错误", e);
            if (dataCallBack != null) {
                dataCallBack.onFailure("APIClient", new HttpException(e));
            }
        }
    }

    /**
     * This list form does no per-file checks, so every given path goes straight to uploadFiles.
     */
    public synchronized static void upload(String path, Map<String, Object> map, List<String> file, Class clazz,
                                           NetWorkCallBack
                                                   dataCallBack, MediaType mediaType) {
        try {
            if (checkConnected(path, dataCallBack)) {
                return;
            }
            String url = APIUtil.createURL(resolveHost(mediaType), path, apiVersion);
            LogUtil.i("APIClient", "create url is  " + HttpUtil.concatUrl(url, map, HttpConstants.DEFAULT_CHARSET));
            HttpClientManager.getDefaultClient().uploadFiles(url, path, map, file, new JsonCallBack(dataCallBack, clazz));
        } catch (Exception e) {
            LogUtil.e("APIClient", "网络错误", e);
            if (dataCallBack != null) {
                dataCallBack.onFailure("APIClient", new HttpException(e));
            }
        }
    }

    /**
     * 极简上传
     */
    public synchronized static void uploadjijian(String path, Map<String, Object> map, List<String> file, Class clazz,
                                                 NetWorkCallBack
                                                         dataCallBack, MediaType mediaType) {
        try {
            if (checkConnected(path, dataCallBack)) {
                return;
            }
            // path is used as the full URL, with no host joined, and is also passed as the path
            // key.
            LogUtil.i("APIClient", "create url is  " + path);
            HttpClientManager.getDefaultClient().uploadFiles(path, path, map, file, new JsonCallBack(dataCallBack,
                    clazz));
        } catch (Exception e) {
            LogUtil.e("APIClient", "网络错误", e);
            if (dataCallBack != null) {
                dataCallBack.onFailure("APIClient", new HttpException(e));
            }
        }
    }

    /**
     * This returns host for any mediaType, null included, so uploads follow init and setHost.
     */
    private static String resolveHost(MediaType mediaType) {
        if (mediaType == null) {
            return host;
        }
        return host;
    }

    /**
     * A true result means the caller must stop. The failure is handed to notifyFailure with the
     * request path and ERROR_NO_INTERNET.
     */
    private static boolean checkConnected(String path, NetWorkCallBack dataCallBack) {
        if (!HttpUtil.isConnected(UIUtils.getContext())) {
            LogUtil.i("APIClient", "no internet !!");
            notifyFailure(dataCallBack, path, new HttpException(APIConstant.ERROR_NO_INTERNET, "网络断开"));
            return true;
        }
        return false;
    }

    private static void notifyFailure(final NetWorkCallBack dataCallBack, final String path, final HttpException
            exception) {
        if (dataCallBack != null) {
            // onFailure is scheduled 100 ms later instead of being run inline, so it fires after
            // the calling method has returned. A null callback means the failure is dropped.
            UIUtils.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dataCallBack.onFailure(path, exception);
                }
            }, 100);
        }
    }

}
