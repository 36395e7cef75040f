/*
 * A thread that computes a status code for its NetworkInfo and reports a reason string, or starts
 * a follow-up worker when the status is 2. A background app is reported as "BACKGROUND ACTIVITY"
 * before the status is looked at.
 */
package unnamed;

import anet.channel.GlobalAppRuntimeInfo;

import anetwork.channel.NetworkInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class NetworkStatusChecker extends Thread {

    final NetworkInfo networkInfo;

    public NetworkStatusChecker(NetworkInfo info) {
        this.networkInfo = info;
    }

    @Override
    public final void run() {
        // The status is computed before the background check, so it is computed even when the app
        // is in the background.
        int status = NetworkInfo.a(this.networkInfo, NetworkInfo.a(this.networkInfo));
        if (GlobalAppRuntimeInfo.isAppBackground()) {
            NetworkInfo.a(NetworkInfo.b(this.networkInfo), "BACKGROUND ACTIVITY");
            return;
        }
        // For status 2, the worker started on 232 gets the same fresh map and 21-count latch that
        // were just stored on the NetworkInfo.
        if (status == 2) {
            NetworkInfo.a(this.networkInfo, new ConcurrentHashMap());
            CountDownLatch latch = new CountDownLatch(21);
            NetworkInfo.a(this.networkInfo, latch);
            new NetworkInfo.d(NetworkInfo.b(this.networkInfo), latch).start();
            return;
        }
        if (status == 1) {
            NetworkInfo.a(NetworkInfo.b(this.networkInfo), "NETWORK_UNAUTHROIZED");
            return;
        }
        // A status other than 0, 1 or 2 leads to no report.
        if (status == 0) {
            NetworkInfo.a(NetworkInfo.b(this.networkInfo), "NETWORK_UNCONNECTED");
        }
    }
}
