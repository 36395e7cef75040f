/*
 * Implements the cache's object-set callback interface with no members of its own.
 */
package unnamed;

import com.taobao.alivfssdk.cache.IAVFSCache;

final class AvfsObjectSetCallback implements IAVFSCache.OnObjectSetCallback {
}
