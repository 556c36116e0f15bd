package com.dalderix.lwl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalderix.lwl.App;

/**
 * The app's stored settings and the logged-in user's data. Missing keys read as "", 0 or false.
 */
public class PreferenceUtil {

    private static PreferenceUtil instance;

    // Keys of the logged-in user; the gesture password, its switch, the last seen version code and
    // the phone shown again on the login screen stay after logout.
    private static final String[] USER_KEYS = {"_uid", "_pwd", "_balance", "_income", "_realname", "_idcard",
            "_bank_name", "_bank_card", "_recommend_code", "_recommend_url"};

    public static PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    /**
     * Fetched on each call rather than cached. Android keeps one instance per file name, so this
     * stays cheap.
     */
    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("lwl", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences().getString(key, "");
    }

    public int getIntValue(String key) {
        return preferences().getInt(key, 0);
    }

    public long getLongValue(String key) {
        return preferences().getLong(key, 0L);
    }

    public float getFloatValue(String key) {
        return preferences().getFloat(key, 0f);
    }

    public boolean getBooleanValue(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putValue(String key, String value) {
        // apply writes to disk in the background, and a read straight afterwards already sees the
        // new value.
        preferences().edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putValue(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void putValue(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Removes only USER_KEYS, in a single edit. Any new key that belongs to the logged-in user
     * must be added there, or it survives logout.
     */
    public void exitLogin() {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
