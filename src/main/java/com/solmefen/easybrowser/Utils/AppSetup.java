package com.solmefen.easybrowser.Utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.mzj.browser.easybrowser.R;

/**
 * Setup that runs once, when the main screen first opens.
 */
public class AppSetup {

    /**
     * Stores the defaults of the settings screen, so preferences read before it was ever opened
     * hold them. Later runs keep what the user chose.
     */
    public static void init(Activity activity) {
        PreferenceManager.setDefaultValues(activity, R.xml.settings, false);
    }
}
