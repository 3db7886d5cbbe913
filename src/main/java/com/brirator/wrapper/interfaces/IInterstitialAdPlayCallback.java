/*
 * Play events of a shown interstitial ad: shown, clicked and closed.
 */
package com.brirator.wrapper.interfaces;

public interface IInterstitialAdPlayCallback {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
