// Stand-in for the material preferences library's PreferenceActivity: shows the preferences XML that getPreferencesXmlId() names.
package com.lb.material_preferences_library;

import android.os.Bundle;

public abstract class PreferenceActivity extends android.preference.PreferenceActivity {

    /**
     * The id of the preferences XML resource.
     */
    protected abstract int getPreferencesXmlId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPreferencesXmlId());
    }
}
