// Stand-in for the networking SDK's listener wrapper
// (anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper), which no registry serves:
// hands one event of a request (finish, progress or response header) to the wrapped listener.
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

public class ParcelableNetworkListenerWrapper {

    public static final byte EVENT_FINISH = 1;
    public static final byte EVENT_PROGRESS = 2;
    public static final byte EVENT_RESPONSE_CODE = 4;

    public interface Listener {
        void onFinished(DefaultFinishEvent event);

        void onDataReceived(DefaultProgressEvent event);

        void onResponseCode(ParcelableHeader header);
    }

    final Listener listener;

    public ParcelableNetworkListenerWrapper(Listener listener) {
        this.listener = listener;
    }

    /** Delivers the event on the calling thread; an unknown type is dropped. */
    public static void a(ParcelableNetworkListenerWrapper wrapper, byte type, Object payload) {
        switch (type) {
            case EVENT_FINISH:
                wrapper.listener.onFinished((DefaultFinishEvent) payload);
                break;
            case EVENT_PROGRESS:
                wrapper.listener.onDataReceived((DefaultProgressEvent) payload);
                break;
            case EVENT_RESPONSE_CODE:
                wrapper.listener.onResponseCode((ParcelableHeader) payload);
                break;
            default:
                break;
        }
    }
}
