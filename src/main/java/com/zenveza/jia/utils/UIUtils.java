/*
 * Holds one application context and one main-thread Handler as static state for the other helpers.
 * init must run before getContext, showToast, dip2px or getChannelName, since all of them read
 * that context.
 */
package com.zenveza.jia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 界面相关的工具类：全局 Context、主线程 Handler、Toast、尺寸换算
 */
public class UIUtils {

    private static Context context;
    /**
     * Bound to the main looper when the class loads, so everything posted through it runs on the
     * main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 在 Application 创建时调用
     */
    public static void init(Context context) {
        // Keeps the application context, not the caller's, so the static field never holds on to
        // an activity.
        UIUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 任意线程都可调用，Toast 在主线程显示
     */
    public static void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int dip2px(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 30 dp gives 45 px at density 1.5 and 60 px at 2.0.
        return Math.round(dp * density);
    }

    /**
     * 渠道名，取自清单的 UMENG_CHANNEL
     */
    public static String getChannelName() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data bundle, when the key is absent, or when the
            // package lookup fails.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
