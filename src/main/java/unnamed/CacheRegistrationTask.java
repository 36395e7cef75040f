/*
 * Registers a RequestCache with CacheManager at priority 1, with a WeexCachePrediction deciding
 * which requests it caches.
 */
package unnamed;

import anetwork.channel.cache.CacheManager;

public final class CacheRegistrationTask implements Runnable {

    @Override
    public final void run() {
        try {
            RequestCache requestCache = new RequestCache();
            RequestCache.init();
            CacheManager.addCache(requestCache, new WeexCachePrediction(this), 1);
        } catch (Exception e) {
        }
    }
}
