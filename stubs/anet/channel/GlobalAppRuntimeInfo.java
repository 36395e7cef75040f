// Stand-in for the networking SDK's runtime state (anet.channel.GlobalAppRuntimeInfo), which no
// registry serves: whether the app is in the background, as AppLifecycle records it.
package anet.channel;

public class GlobalAppRuntimeInfo {

    private static volatile boolean background;

    public static boolean isAppBackground() {
        return background;
    }

    public static void setBackground(boolean inBackground) {
        background = inBackground;
    }
}
