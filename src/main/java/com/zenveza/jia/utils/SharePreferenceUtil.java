package com.zenveza.jia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储本地配置的工具类
 * */
public class SharePreferenceUtil {
    /**
     * All methods use one private preferences file named "math++". A key must be read back with
     * the type it was stored with, or SharedPreferences throws ClassCastException.
     */
    public static final String KEY_SET_BG_AUDIO = "KEY_SET_BG_AUDIO";
    public static final String KEY_SET_AUDIO_YINX = "KEY_SET_AUDIO_YINX";
    public static final String FRIEST_OPEN = "FRIEST_OPEN";

    /**
     * 获取布尔
     * @param key 键
     * @param defaultValue 默认值
     * @return 返回是否
     * */
    public static boolean getBooleanWithUserId(String key, boolean defaultValue) {
            // getUserId always returns the fixed text "userid", so "KEY_SET_BG_AUDIO" is stored as
            // "KEY_SET_BG_AUDIOuserid". The plain and WithUserId methods therefore never share a
            // key.
            key += getUserId();
        return  getBoolean(key, defaultValue);
    }

    /**
     * 获取布尔
     * @param key 键
     * @param defaultValue 默认值
     * @return 返回是否
     * */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存是否
     * @param key 键
     * @param value 值
     * */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after it already sees the new value.
        editor.apply();
    }

    /**
     * 保存是否
     * @param key 键
     * @param value 值
     * */
    public static void saveBooleanWithUserId(String key, boolean value) {
        key += getUserId();
        saveBoolean(key, value);
    }


    /**
     * 获取字符串存入的值
     * @param key 键
     * @param defaultValue 默认值
     * @return 返回值
     * */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static String getStringWithUserId(String key, String defaultValue) {
        key += getUserId();
        return getString(key, defaultValue);
    }

    /**
     * 存入字符串
     * @param key 键
     * @param value 值
     * */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 存入字符串
     * @param key 键
     * @param value 值
     * */
    public static void saveStringWithUserId(String key, String value) {
        key += getUserId();
        saveString(key, value);
    }

    /**
     * 保存是否
     * @param key 键
     * @param value 值
     * */
    public static void saveBoolean(String key, String value) {
        // Despite its name this stores a string, so read the key back with getString, not
        // getBoolean.
        SharedPreferences.Editor editor = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存数值
     * @param key 键
     * @param value 值
     * */
    public static void saveNum(String key, int value) {
        SharedPreferences.Editor editor = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存数值
     * @param key 键
     * @param value 值
     * */
    public static void saveNumWithUserId(String key, int value) {
        key += getUserId();
        saveNum(key, value);
    }


    public static int getNum(String key){
        SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sharedPreferences.getInt(key,0);
    }

    /**
     * 获取num存入的值
     * @param key 键
     * @param defaultValue 默认值
     * @return 返回值
     * */
    public static int getNum(String key , int defaultValue) {
        SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("math++", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static int getNumWithUserId(String key , int defaultValue) {
        key += getUserId();
        return getNum(key, defaultValue);
    }


    //获取用户id
    public static String getUserId() {
        return "userid";
    }



}
