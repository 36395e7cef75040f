// Stand-in for Umeng share (com.umeng.socialize.ShareAction), which no registry serves. Sharing
// to WeChat or QQ is not rebuilt: share() writes what would be shared to the log and answers the
// caller's listener on the main thread with onError saying that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "sharing to " + platform + " is not available: text=" + text + " media=" + media);
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(target, new UnsupportedOperationException(target + " sharing is not available"));
            }
        });
    }
}
