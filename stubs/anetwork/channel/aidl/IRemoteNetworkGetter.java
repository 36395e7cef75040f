// Stand-in for the networking SDK's AIDL interface (anetwork.channel.aidl.IRemoteNetworkGetter),
// which no registry serves: the binder NetworkService returns. In-process only: nothing is
// marshalled across processes.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface IRemoteNetworkGetter {

    RemoteNetwork get(int index) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteNetworkGetter {
    }
}
