/*
 * Wraps android.util.Log so that every method writes only while the public static DEBUG flag is
 * true. Any caller can change that flag at runtime, through setDEBUG or directly.
 */
package com.zenveza.jia.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    public static boolean DEBUG = true;

    public static final String PREFIX = "";

    public static void setDEBUG(boolean DEBUG) {
        LogUtil.DEBUG = DEBUG;
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // Only this method turns a null msg into "null"; the others pass msg to Log as given.
            Log.i(PREFIX + String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(PREFIX + String.valueOf(tag), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(PREFIX + String.valueOf(tag), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(PREFIX + String.valueOf(tag), msg);
        }
    }

    /**
     * Logs one entry per extra object, numbered from 1: e("T", "m", a, b) writes "1 msg:m detail:
     * a" and "2 msg:m detail: b". With no extras, nothing is logged.
     */
    public static void e(String tag, String msg, Object... msgs) {
        if (DEBUG) {
            if (msgs != null) {
                int i = 1;
                for (Object m : msgs) {
                    Log.e(PREFIX + String.valueOf(tag), i++ + " msg:" + msg + " detail: " + m);
                }
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(PREFIX + String.valueOf(tag), msg, tr);
        }
    }

    public static void e(Throwable tr) {
        if (DEBUG) {
            tr.printStackTrace();
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(PREFIX + String.valueOf(tag), msg);
        }
    }

    public static void write(String tag, Throwable e) {
    }
}
