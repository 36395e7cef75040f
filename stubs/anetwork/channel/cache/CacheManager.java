// Stand-in for the networking SDK's cache registry (anetwork.channel.cache.CacheManager), which no
// registry serves: keeps the registered caches with their rule and priority, and finds the cache
// for a request.
package anetwork.channel.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheManager {

    private static final List<Entry> ENTRIES = new ArrayList<Entry>();

    public static synchronized void addCache(Cache cache, CachePrediction prediction, int priority) {
        int i = 0;
        while (i < ENTRIES.size() && ENTRIES.get(i).priority >= priority) {
            i++;
        }
        ENTRIES.add(i, new Entry(cache, prediction, priority));
    }

    /** The cache of highest priority whose rule takes this request, or null. */
    public static synchronized Cache getCache(String url, Map<String, String> headers) {
        for (Entry entry : ENTRIES) {
            if (entry.prediction.handleCache(url, headers)) {
                return entry.cache;
            }
        }
        return null;
    }

    private static final class Entry {
        final Cache cache;
        final CachePrediction prediction;
        final int priority;

        Entry(Cache cache, CachePrediction prediction, int priority) {
            this.cache = cache;
            this.prediction = prediction;
            this.priority = priority;
        }
    }
}
