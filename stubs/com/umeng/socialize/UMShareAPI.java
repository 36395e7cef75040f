// Stand-in for Umeng sign-in (com.umeng.socialize.UMShareAPI), which no registry serves. Sign-in
// through WeChat or QQ is not rebuilt: no platform is ever authorized, and every request is
// answered on the main thread with onError saying that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final String TAG = "UMShareAPI";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notAvailable(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notAvailable(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notAvailable(platform, ACTION_DELETE, listener);
    }

    /** No sign-in is ever pending here, so a result only goes to the log. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "no sign-in pending; result " + requestCode + "/" + resultCode + " ignored");
    }

    /** The WeChat callback screen hands its intent here; with no sign-in pending it is logged. */
    public void onWXCallback(Intent intent) {
        Log.i(TAG, "no sign-in pending; WeChat callback " + intent + " ignored");
    }

    private void notAvailable(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        Log.i(TAG, "sign-in with " + platform + " is not available");
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }
}
