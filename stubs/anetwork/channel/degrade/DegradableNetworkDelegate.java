// Stand-in for the networking SDK's degradable network
// (anetwork.channel.degrade.DegradableNetworkDelegate), which no registry serves: what
// NetworkService's slot 1 holds. Nothing calls a request member.
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.aidl.RemoteNetwork;

public class DegradableNetworkDelegate implements RemoteNetwork {

    final Context context;

    public DegradableNetworkDelegate(Context context) {
        this.context = context;
    }
}
