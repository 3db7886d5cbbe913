package com.solmefen.easybrowser.Utils;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.mzj.browser.easybrowser.R;

/**
 * Applies the light or dark theme chosen in CommSettingsActivity to the activities that call it,
 * before they set their content view. An attached activity is rebuilt when the settings screen
 * closes with another theme than the one it was set up with.
 */
public class comm {
    private static Activity attached;
    private static int attachedTheme;

    private static int chosenTheme(Context context) {
        boolean dark = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.dark), false);
        return dark ? R.style.AppTheme_Dark : R.style.AppTheme_Light;
    }

    public static void applyConfig(Context context) {
        if (context instanceof Activity) {
            context.setTheme(chosenTheme(context));
        }
    }

    public static void initActivity(Activity activity) {
        applyConfig(activity);
    }

    public static void init(Activity activity) {
        applyConfig(activity);
    }

    public static void attach(Activity activity) {
        attached = activity;
    }

    public static void setup(Activity activity) {
        attachedTheme = chosenTheme(activity);
        activity.setTheme(attachedTheme);
    }

    public static void detach() {
        attached = null;
    }

    public static void onSettingsClosed() {
        if (attached != null && chosenTheme(attached) != attachedTheme) {
            attached.recreate();
        }
    }
}
