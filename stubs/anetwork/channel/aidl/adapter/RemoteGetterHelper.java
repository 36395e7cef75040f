// Stand-in for the networking SDK's binding helper (anetwork.channel.aidl.adapter.RemoteGetterHelper),
// which no registry serves: binds NetworkService and keeps the "binding" status that
// BindingTimeoutTask checks and resets when the service does not answer in time.
package anetwork.channel.aidl.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import anetwork.channel.aidl.NetworkService;
import unnamed.BindingTimeoutTask;

public class RemoteGetterHelper {

    static final long BIND_TIMEOUT_MS = 5000;

    private static volatile boolean binding;

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binding = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static synchronized void bind(Context context) {
        if (binding) {
            return;
        }
        binding = context.bindService(new Intent(context, NetworkService.class), CONNECTION, Context.BIND_AUTO_CREATE);
        if (binding) {
            new Handler(Looper.getMainLooper()).postDelayed(new BindingTimeoutTask(), BIND_TIMEOUT_MS);
        }
    }

    /** Whether a bind was started and the service has not answered yet. */
    public static boolean d() {
        return binding;
    }

    /** Resets the status, so that the next bind starts afresh. */
    public static void a() {
        binding = false;
    }
}
