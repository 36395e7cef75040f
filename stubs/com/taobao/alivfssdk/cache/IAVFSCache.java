// Stand-in for the file cache SDK's interface (com.taobao.alivfssdk.cache.IAVFSCache), which no
// registry serves: only the two callback types the app's unnamed/ classes implement.
package com.taobao.alivfssdk.cache;

public interface IAVFSCache {

    interface OnAllObjectRemoveCallback {
    }

    interface OnObjectSetCallback {
    }
}
