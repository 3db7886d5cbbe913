// Stand-in for the app's closed common module: its init keeps the application for the module's screens.
package com.app.common;

import android.app.Application;

public class CommonInitializer {

    static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * The app's name as its label reads.
     */
    public static CharSequence appName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager());
    }
}
