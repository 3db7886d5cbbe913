// Stand-in for the ad/plugin SDK core's initializer: no SDK core is part of this build, it only logs.
package com.brirator.core;

import android.app.Application;
import android.util.Log;

public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Log.i("AppInitializer", "SDK core started for " + application.getPackageName());
    }
}
