/*
 * Wraps the private preferences file named by appName in typed getters and setters, reached
 * through the one shared instance returned by getInstance(). Getters return the stored value or
 * the caller's default; each setter writes through a fresh Editor.
 */
package com.android.project.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * Eager singleton: the instance is built when the class loads, and the constructor reads
 * MainApplication.getContext(). That context must already be set before first use.
 */
public class SharedPreferencesUtil {
    public SharedPreferences sharedPreferences;

    public static final String appName = "DaKaCamera";

    public static SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil();


    /**
     * The constructor is public, so further instances can be made; each one opens the same appName
     * file through the application context.
     */
    public SharedPreferencesUtil() {
        Context context = MainApplication.getContext();
        sharedPreferences = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
    }


    public static SharedPreferencesUtil getInstance() {
        return mSharedPreferencesUtil;
    }

    public int getIntValue(String key,int defValue){
        return sharedPreferences.getInt(key,defValue);
    }

    public long getLongValue(String key,long defValue){
        return sharedPreferences.getLong(key,defValue);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolenValue(String key){
        return sharedPreferences.getBoolean(key,false);
    }

    public float getFloatValue(String key,float defValue){
        return sharedPreferences.getFloat(key,defValue);
    }

    /**
     * A missing key reads as null.
     */
    public String getValue(String key) {
        return sharedPreferences.getString(key, null);
    }

    public String getValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setIntValue(String key,int value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // this returns without waiting; the other setters do the same.
        editor.apply();
    }

    public void setLongValue(String key,long value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setBoolenValue(String key,boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setFloatValue(String key,float value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * A null value returns early and leaves any stored string unchanged, so deleting a key needs
     * remove.
     */
    public void setValue(String key, String value) {
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // Unlike the setters, commit() writes synchronously and blocks the calling thread until
        // the disk write ends; its boolean result is discarded.
        editor.commit();
    }

}
