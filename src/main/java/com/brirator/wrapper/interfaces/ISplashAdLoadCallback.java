/*
 * Splash load failure; LySplashAd.loadSplashAd always answers with 204 "no fill".
 */
package com.brirator.wrapper.interfaces;

public interface ISplashAdLoadCallback {

    void onFailed(int errorCode, String errorMessage);
}
