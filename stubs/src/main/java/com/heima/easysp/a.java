// Stand-in for the EasySP preferences helper: reads and writes one SharedPreferences file; puts chain.
package com.heima.easysp;

import android.content.Context;
import android.content.SharedPreferences;

public class a {

    private final SharedPreferences preferences;

    private a(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("easysp", Context.MODE_PRIVATE);
    }

    public static a init(Context context) {
        return new a(context);
    }

    /**
     * The int under key, 0 when absent.
     */
    public int a(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * The string under key, "" when absent.
     */
    public String b(String key) {
        return preferences.getString(key, "");
    }

    public a b(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public a b(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public void c(String key) {
        preferences.edit().remove(key).apply();
    }
}
