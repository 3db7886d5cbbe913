// Stand-in for the EasySP preferences helper: reads and writes one SharedPreferences file; puts chain.
package com.heima.easysp;

import android.content.Context;
import android.content.SharedPreferences;

public class EasySP {

    private final SharedPreferences preferences;

    private EasySP(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("easysp", Context.MODE_PRIVATE);
    }

    public static EasySP init(Context context) {
        return new EasySP(context);
    }

    /**
     * The int under key, 0 when absent.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * The string under key, "" when absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public EasySP putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public EasySP putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
