// Stand-in for the plugin's load callback: tells LySdk that the plugin is ready.
package com.brirator.core;

import com.brirator.wrapper.sdk.LySdk;

public class PluginLoadCallback {

    public void onLoaded() {
        LySdk.onSdkInitSuccess();
    }
}
