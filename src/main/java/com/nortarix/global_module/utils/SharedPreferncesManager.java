package com.nortarix.global_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default shared preferences. Until init is called with a context,
 * getInstance returns null, getters return their default and setters store nothing.
 */
public class SharedPreferncesManager {

    private static SharedPreferences sPreferences;

    /**
     * A null context leaves the manager uninitialised.
     */
    public static void init(Context context) {
        if (context != null) {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static boolean isInitialised() {
        return sPreferences != null;
    }

    public static SharedPreferences getInstance() {
        return sPreferences;
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sPreferences != null ? sPreferences.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Writes synchronously (commit).
     */
    public static void setBool(String key, boolean value) {
        setBool(key, value, true);
    }

    /**
     * commitNow true writes synchronously (commit); false writes in the background (apply).
     * Either way the value reads back at once.
     */
    public static void setBool(String key, boolean value, boolean commitNow) {
        if (sPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sPreferences.edit().putBoolean(key, value);
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        return sPreferences != null ? sPreferences.getInt(key, defaultValue) : defaultValue;
    }

    public static void setInt(String key, int value) {
        if (sPreferences != null) {
            sPreferences.edit().putInt(key, value).commit();
        }
    }
}
