/*
 * Handle to a loaded interstitial ad; show takes the callback for play events.
 */
package com.brirator.wrapper.interfaces;

public interface IInterstitialAdController {

    void show(IInterstitialAdPlayCallback playCallback);
}
