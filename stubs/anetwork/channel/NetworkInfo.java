// Stand-in for the networking SDK's network check (anetwork.channel.NetworkInfo), which no registry
// serves. It reads the device's network state through ConnectivityManager: status 0 no connection,
// 1 not allowed to read the network state, 2 connected. A check of a connected network runs its
// probes (samples of the active network, one per latch count), and NetworkInfo.d reports to the
// listener once they are all in. Reports reach the listener through the app's FinishNotifier.
package anetwork.channel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.FinishNotifier;

public class NetworkInfo {

    static final long PROBE_TIMEOUT_SECONDS = 30;

    public interface NetworkInfoListener {
        void onFinished(String message);
    }

    final Context context;
    final NetworkInfoListener listener;
    volatile ConcurrentHashMap results = new ConcurrentHashMap();

    public NetworkInfo(Context context, NetworkInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    static final Integer NO_NETWORK = -1;

    /** The type of the connected active network (ConnectivityManager.TYPE_WIFI, …), or NO_NETWORK. */
    public static Object a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected() ? active.getType() : NO_NETWORK;
    }

    public static Context a(NetworkInfo info) {
        return info.context;
    }

    public static int a(NetworkInfo info, Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        return NO_NETWORK.equals(a(context)) ? 0 : 2;
    }

    /** Takes the map the next check's probe results go into. */
    public static void a(NetworkInfo info, ConcurrentHashMap results) {
        info.results = results;
    }

    /** Starts the probes of a check; each one puts its sample in the result map and counts down. */
    public static void a(final NetworkInfo info, final CountDownLatch latch) {
        final ConcurrentHashMap results = info.results;
        new Thread("NetworkInfo-probes") {
            @Override
            public void run() {
                for (long probe = 1; latch.getCount() > 0; probe++) {
                    results.put(probe, a(info.context));
                    latch.countDown();
                }
            }
        }.start();
    }

    public static NetworkInfoListener b(NetworkInfo info) {
        return info.listener;
    }

    public static void a(NetworkInfoListener listener, String message) {
        new FinishNotifier(listener, message).start();
    }

    /** Waits for the probes of one check, then reports whether they all came in. */
    public static class d extends Thread {

        final NetworkInfoListener listener;
        final CountDownLatch latch;

        public d(NetworkInfoListener listener, CountDownLatch latch) {
            this.listener = listener;
            this.latch = latch;
        }

        @Override
        public void run() {
            boolean done;
            try {
                done = latch.await(PROBE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                done = false;
            }
            a(listener, done ? "NETWORK_CONNECTED" : "NETWORK_TIMEOUT");
        }
    }
}
