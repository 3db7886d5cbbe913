// Stand-in for the SDK's device-id provider: apps may not read the IMEI, so it has none; the Android id comes from Settings.
package com.brirator.core;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoProvider {

    public static String getImeiCJY(Context context) {
        return null;
    }

    public static String getAndroidIdCJY(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImeiD(Context context) {
        return null;
    }

    public static String getAndroidIdD(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
