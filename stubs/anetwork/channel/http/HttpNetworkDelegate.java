// Stand-in for the networking SDK's plain HTTP network (anetwork.channel.http.HttpNetworkDelegate),
// which no registry serves: what NetworkService's slot 0 holds. Nothing calls a request member.
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.RemoteNetwork;

public class HttpNetworkDelegate implements RemoteNetwork {

    final Context context;

    public HttpNetworkDelegate(Context context) {
        this.context = context;
    }
}
