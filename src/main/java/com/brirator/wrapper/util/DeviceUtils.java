package com.brirator.wrapper.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class DeviceUtils {

    /**
     * A cloud phone names itself in its build fields (maker, brand, model, product or hardware).
     */
    public static boolean isCloudDevice(Context context) {
        String build = (Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + " "
                + Build.PRODUCT + " " + Build.HARDWARE).toLowerCase(Locale.US);
        return build.contains("cloud");
    }
}
