/*
 * Timeout task: only when RemoteGetterHelper.d() returns true does it call RemoteGetterHelper.a()
 * and log a warning.
 */
package unnamed;

import anet.channel.util.ALog;

import anetwork.channel.aidl.adapter.RemoteGetterHelper;

public final class BindingTimeoutTask implements Runnable {

    @Override
    public final void run() {
        if (RemoteGetterHelper.d()) {
            RemoteGetterHelper.a();
            ALog.w("anet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
}
