/*
 * A thread that, once started, hands one message to the listener's onFinished method; a null
 * listener makes run throw a NullPointerException.
 */
package unnamed;

import anetwork.channel.NetworkInfo;

public final class FinishNotifier extends Thread {

    final NetworkInfo.NetworkInfoListener listener;
    final String message;

    public FinishNotifier(NetworkInfo.NetworkInfoListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        this.listener.onFinished(this.message);
    }
}
