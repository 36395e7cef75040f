// Stand-in for Umeng share's listener (com.umeng.socialize.UMShareListener), which no registry
// serves. The stand-in ShareAction only ever calls onError.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable error);

    void onCancel(SHARE_MEDIA platform);
}
