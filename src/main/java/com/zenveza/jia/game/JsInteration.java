/*
 * Bridge object whose back method logs its argument and toasts it with "345" appended;
 * String.valueOf logs a null argument as "null".
 */
package com.zenveza.jia.game;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenveza.jia.utils.UIUtils;

public class JsInteration {
    @JavascriptInterface
    public void back(String nameBack) {
        Log.i("test123", String.valueOf(nameBack));
        Log.i("test", "back");
        UIUtils.showToast(nameBack + "345");
    }
}
