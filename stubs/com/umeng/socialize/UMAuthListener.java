// Stand-in for Umeng sign-in's listener (com.umeng.socialize.UMAuthListener), which no registry
// serves. The stand-in UMShareAPI only ever calls onError.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable error);

    void onCancel(SHARE_MEDIA platform, int action);
}
