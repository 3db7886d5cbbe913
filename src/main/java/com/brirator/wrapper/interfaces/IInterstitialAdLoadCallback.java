/*
 * Interstitial load result: a failure with code and message, or a controller to show.
 */
package com.brirator.wrapper.interfaces;

public interface IInterstitialAdLoadCallback {

    void onFailed(int errorCode, String errorMessage);

    void onLoaded(IInterstitialAdController controller);
}
