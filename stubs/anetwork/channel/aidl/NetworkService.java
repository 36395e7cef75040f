// Stand-in for the networking SDK's service (anetwork.channel.aidl.NetworkService), which no
// registry serves: holds one network per slot (0 plain HTTP, 1 degradable) and returns the app's
// RemoteNetworkGetterStub, which fills the slots, when bound.
package anetwork.channel.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RemoteNetworkGetterStub;

public class NetworkService extends Service {

    private final RemoteNetwork[] slots = new RemoteNetwork[2];
    private final IRemoteNetworkGetter.Stub getter = new RemoteNetworkGetterStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        return getter;
    }

    public static RemoteNetwork[] a(NetworkService service) {
        return service.slots;
    }

    public static Context b(NetworkService service) {
        return service.getApplicationContext();
    }
}
