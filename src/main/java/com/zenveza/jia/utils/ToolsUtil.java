/*
 * Small view and app helpers: two scale animations run directly on a view, and two lookups
 * (version name and subscriber ID) that read the context held by UIUtils, so UIUtils.init must
 * have run first. Both lookups return an empty string instead of throwing.
 */
package com.zenveza.jia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 常用工具：点击、进场动画，版本号，IMSI
 */
public class ToolsUtil {

    /**
     * 点击动画：缩小到 95% 再恢复
     */
    public static void amin100to95to100(View view) {
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        // One repeat in REVERSE mode plays the 100 ms shrink back out, so the view is back at full
        // size after 200 ms in all.
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scale);
    }

    /**
     * 进场动画：从中心放大到原大小
     */
    public static void aminOpenOne(View view) {
        // Both pivots sit at half the view's own size, so it grows out from its centre over 300
        // ms.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        view.startAnimation(scale);
    }

    public static String getVersion() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives an empty string rather than null.
            return "";
        }
    }

    /**
     * 没有读取手机状态的权限时为空
     */
    public static String getImsi() {
        try {
            TelephonyManager manager = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
