// Stand-in for the networking SDK's app lifecycle (anet.channel.util.AppLifecycle), which no
// registry serves: records that the app went to the background, where GlobalAppRuntimeInfo reads it.
package anet.channel.util;

import anet.channel.GlobalAppRuntimeInfo;

public class AppLifecycle {

    public static void onBackground() {
        GlobalAppRuntimeInfo.setBackground(true);
    }
}
