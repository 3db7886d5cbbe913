package com.solmefen.easybrowser;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The emulated phone's external storage is mounted, as a phone's is (Robolectric's default is
 * "removed"); registered for every test in robolectric.properties, so it holds when MyApp starts.
 */
@Implements(Environment.class)
public class MountedStorage extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
