// Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), which no registry serves:
// it holds the image (a URL or a bitmap) and its thumbnail for the stand-in ShareAction.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object image;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.image = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{" + image + (thumb == null ? "" : ", thumb=" + thumb) + "}";
    }
}
