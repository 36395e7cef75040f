/*
 * Logs every memory-trim level the system reports and calls AppLifecycle.onBackground() only when
 * the level is TRIM_MEMORY_UI_HIDDEN; other levels are only logged.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import anet.channel.util.ALog;
import anet.channel.util.AppLifecycle;

public final class AppTrimMemoryCallback implements ComponentCallbacks2 {

    @Override
    public final void onTrimMemory(int level) {
        ALog.i("awcn.ComponentCallbacks2", "onTrimMemory", null, "level", level);
        // the UI is no longer visible
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppLifecycle.onBackground();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }
}
