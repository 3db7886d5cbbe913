/*
 * Splash display outcome; LySplashAd.launchSplash only calls onFailed with 204, never onAdSkip.
 */
package com.brirator.wrapper.interfaces;

public interface ISplashAdCallback {

    void onFailed(int errorCode, String errorMessage);

    void onAdSkip();
}
