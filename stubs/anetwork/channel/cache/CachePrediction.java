// Stand-in for the networking SDK's cache rule (anetwork.channel.cache.CachePrediction), which no
// registry serves: whether a request (URL and headers) goes to the cache it is registered with.
package anetwork.channel.cache;

import java.util.Map;

public interface CachePrediction {

    boolean handleCache(String url, Map<String, String> headers);
}
