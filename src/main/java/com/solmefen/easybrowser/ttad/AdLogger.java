package com.solmefen.easybrowser.ttad;

import com.solmefen.easybrowser.support.LogUtils;

/**
 * Logs the ad and start-up steps under the caller's tag.
 */
public class AdLogger {

    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
