/*
 * Holds a listener wrapper, an event type byte and its payload, so that the static
 * ParcelableNetworkListenerWrapper.a call can run later on whatever thread executes this task.
 */
package unnamed;

import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;

public final class EventDispatchTask implements Runnable {

    final ParcelableNetworkListenerWrapper wrapper;
    /**
     * Passed through unchanged; this task does not interpret the byte.
     */
    final byte eventType;
    final Object payload;
    
    public EventDispatchTask(ParcelableNetworkListenerWrapper wrapper, byte eventType, Object payload) {
        this.wrapper = wrapper;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ParcelableNetworkListenerWrapper.a(this.wrapper, this.eventType, this.payload);
    }
}
