/*
 * A binder stub that hands out network delegates from the service's delegate array. It creates
 * each slot on first request with the service's b() value and caches it, so later calls return the
 * same instance.
 */
package unnamed;

import android.os.RemoteException;

import anetwork.channel.aidl.IRemoteNetworkGetter;
import anetwork.channel.aidl.NetworkService;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.degrade.DegradableNetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;

public final class RemoteNetworkGetterStub extends IRemoteNetworkGetter.Stub {

    final NetworkService service;

    public RemoteNetworkGetterStub(NetworkService service) {
        this.service = service;
    }

    @Override
    public final RemoteNetwork get(int index) throws RemoteException {
        // Lazily create the delegate: index 1 is the degradable one, others use plain HTTP
        if (NetworkService.a(this.service)[index] == null) {
            if (index != 1) {
                NetworkService.a(this.service)[index] = new HttpNetworkDelegate(NetworkService.b(this.service));
            } else {
                NetworkService.a(this.service)[index] = new DegradableNetworkDelegate(NetworkService.b(this.service));
            }
        }

        return NetworkService.a(this.service)[index];
    }
}
