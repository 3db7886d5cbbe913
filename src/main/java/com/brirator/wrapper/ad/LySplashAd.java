package com.brirator.wrapper.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brirator.wrapper.interfaces.ISplashAdCallback;
import com.brirator.wrapper.interfaces.ISplashAdLoadCallback;

/**
 * No splash ad network is part of this build, so each load reports "no fill" (204, as an ad server
 * answers with no ad) on the main thread, and the caller's launch flow goes on.
 */
public class LySplashAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(Activity activity, LySplashAdBuilder adBuilder, final ISplashAdLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(204, "no fill");
            }
        });
    }

    public void launchSplash(Activity activity, LySplashAdBuilder adBuilder, final ISplashAdCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(204, "no fill");
            }
        });
    }
}
