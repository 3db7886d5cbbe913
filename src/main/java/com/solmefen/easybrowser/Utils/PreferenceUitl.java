/*
 * Wraps one private SharedPreferences file, preference_xbrowser, behind a process-wide instance
 * with typed getters and setters. getInstance creates the instance on the first call and reruns
 * initPreferences on every call. initPreferences opens the file only while preferences or editor
 * is still null, so a failed open is retried with the next context. Writes share one Editor and
 * commit synchronously, blocking the caller until saved.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUitl {
    private static PreferenceUitl instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * This constructor is public, so separate instances can be built that share the file but not
     * the singleton.
     */
    public PreferenceUitl(Context context) {
        initPreferences(context);
    }

    public static PreferenceUitl getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUitl(context);
        }
        instance.initPreferences(context);
        return instance;
    }

    public void initPreferences(Context context) {
        if (preferences == null || editor == null) {
            try {
                // An exception here leaves the fields null. Later get, put or remove calls then
                // throw NullPointerException, except putInt, which checks editor first.
                preferences = context.getSharedPreferences("preference_xbrowser", Context.MODE_PRIVATE);
                editor = preferences.edit();
            } catch (Exception e) {
            }
        }
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
