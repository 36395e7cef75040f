/*
 * OkHttp-backed HttpClient: one shared OkHttpClient with a 15 s connect and 30 s read timeout runs
 * every request. A path-keyed map of ApiInterceptor lets a caller rewrite the request, the
 * response and the body text for one API. Asynchronous calls go through enqueue, which calls
 * onStart, runs the call on OkHttp's threads and hands the body to JsonCallBack; postBody runs the
 * same interceptor steps synchronously.
 */
package com.zenveza.jia.net;

import com.zenveza.jia.basemvp.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于 OkHttp3 的 HttpClient
 */
public class OkHttp3ClientImpl implements HttpClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=" + HttpConstants.DEFAULT_CHARSET);

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    // 接口路径 -> 拦截器
    private final Map<String, ApiInterceptor> interceptors = new ConcurrentHashMap<>();

    @Override
    public void addInterceptor(String api, ApiInterceptor interceptor, boolean enable) {
        // Enabling replaces any interceptor already on that path; ConcurrentHashMap rejects null,
        // so api and interceptor must be non-null when enabling.
        if (enable) {
            interceptors.put(api, interceptor);
        } else {
            interceptors.remove(api);
        }
    }

    @Override
    public void postBodyInbackground(String url, String path, String body, JsonCallBack callBack) {
        enqueue(path, new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body)).build(), callBack);
    }

    @Override
    public void getInbackground(String url, String path, Map<String, Object> params, JsonCallBack callBack) {
        try {
            // If encoding the query fails, the error is reported at once and onStart is never
            // called for this request.
            enqueue(path, new Request.Builder().url(HttpUtil.concatUrl(url, params, HttpConstants.DEFAULT_CHARSET)).build(), callBack);
        } catch (IOException e) {
            callBack.onFailure(path, new HttpException(e));
        }
    }

    @Override
    public String postBody(String url, String path, String body, boolean logEnabled) throws IOException {
        Request request = intercept(path, new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body)).build());
        // try-with-resources closes the response even when reading throws. Unlike enqueue, no
        // status check is made here, so an error page's body is returned as is.
        try (Response response = client.newCall(request).execute()) {
            return readBody(path, response);
        }
    }

    @Override
    public void uploadFiles(String url, String path, Map<String, Object> params, List<String> filePaths, JsonCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Every file goes under the same part name "file" and keeps its own file name;
            // filePaths must not be null, since it is iterated directly.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(path, new Request.Builder().url(url).post(builder.build()).build(), callBack);
    }

    private void enqueue(final String path, Request request, final JsonCallBack callBack) {
        // onStart is posted before the call is queued, so the caller sees it before any result.
        callBack.onStart(path);
        client.newCall(intercept(path, request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(path, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Statuses outside 200-299 are reported as a request error without the body
                    // being read.
                    if (!response.isSuccessful()) {
                        callBack.onFailure(path, new HttpException(APIConstant.ERROR_REQUEST_ERROR, "请求错误"));
                        return;
                    }
                    callBack.onResponse(path, readBody(path, response));
                } catch (IOException e) {
                    callBack.onFailure(path, new HttpException(e));
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return above.
                    response.close();
                }
            }
        });
    }

    private Request intercept(String path, Request request) {
        ApiInterceptor interceptor = interceptors.get(path);
        return interceptor == null ? request : interceptor.onRequest(request);
    }

    private String readBody(String path, Response response) throws IOException {
        ApiInterceptor interceptor = interceptors.get(path);
        if (interceptor != null) {
            // The order for each call is: onResponseIntercept may swap the response, the body is
            // read once as a string, onResponseFilter may rewrite that text, and then
            // onResponseAfter runs.
            response = interceptor.onResponseIntercept(response);
        }
        String body = response.body() == null ? null : response.body().string();
        if (interceptor != null) {
            body = interceptor.onResponseFilter(path, body);
            interceptor.onResponseAfter(response);
        }
        return body;
    }
}
