/*
 * Lazily creates one shared OkHttp3ClientImpl under the class lock and hands it out through
 * getDefaultClient.
 */
package com.zenveza.jia.net;

public class HttpClientManager {
    volatile static HttpClient defaultClient;

    public synchronized static HttpClient getDefaultClient() {
        if (null == defaultClient) {
            defaultClient = new OkHttp3ClientImpl();
        }
        return defaultClient;
    }
}
