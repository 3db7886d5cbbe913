// Stand-in for the ad network SDK: no network is part of this build, init only logs the configuration.
package com.qadsdk.wpn.sdk;

import android.content.Context;
import android.util.Log;

public class QAdSdk {

    public static void init(Context context, QAdConfig config) {
        Log.i("QAdSdk", "init app " + config.appId + " channel " + config.channel);
    }
}
