/*
 * A Callable that returns NetworkInfo.a(context) for the context given at construction, so the
 * lookup can be submitted to an executor and read through a Future.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.NetworkInfo;

import java.util.concurrent.Callable;

public final class NetworkInfoCallable implements Callable {

    final NetworkInfo networkInfo;
    final Context context;

    public NetworkInfoCallable(NetworkInfo info, Context context) {
        this.networkInfo = info;
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        return NetworkInfo.a(this.context);
    }
}
