// Stand-in for the networking SDK's request cache, which no registry serves; the app's unnamed/
// classes name it without an import, so it lives in this package. It is the cache that
// CacheManager registers; the stand-in stores no responses, so init() has no store to open.
package unnamed;

import anetwork.channel.cache.Cache;

public class RequestCache implements Cache {

    public static void init() {
    }
}
