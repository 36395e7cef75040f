/*
 * Decides which requests the cache keeps by checking the request's "f-refer" header.
 */
package unnamed;

import anetwork.channel.cache.CachePrediction;

import java.util.Map;

final class WeexCachePrediction implements CachePrediction {

    final CacheRegistrationTask owner;

    WeexCachePrediction(CacheRegistrationTask owner) {
        this.owner = owner;
    }

    // Only requests referred by weex are cached
    @Override
    public final boolean handleCache(String url, Map<String, String> headers) {
        // If the header is missing, get returns null and equals returns false, so such a request
        // is not cached.
        return "weex".equals(headers.get("f-refer"));
    }
}
