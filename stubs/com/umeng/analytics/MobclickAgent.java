// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry serves:
// it writes each event it is given to the log and keeps nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
