/*
 * Contract for the app's HTTP calls: the background methods and uploadFiles report through a
 * JsonCallBack, while postBody blocks and returns the body text. Interceptors are registered or
 * removed per API path.
 */
package com.zenveza.jia.net;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 网络请求的实现接口，结果交给 JsonCallBack
 */
public interface HttpClient {

    void addInterceptor(String api, ApiInterceptor interceptor, boolean enable);

    void postBodyInbackground(String url, String path, String body, JsonCallBack callBack);

    void getInbackground(String url, String path, Map<String, Object> params, JsonCallBack callBack);

    String postBody(String url, String path, String body, boolean logEnabled) throws IOException;

    void uploadFiles(String url, String path, Map<String, Object> params, List<String> filePaths, JsonCallBack callBack);
}
