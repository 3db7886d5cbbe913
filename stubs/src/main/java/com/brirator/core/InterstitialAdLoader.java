// Stand-in for the ad network's interstitial loader: its controller has no ad to display, so show() reports shown and closed.
package com.brirator.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brirator.wrapper.interfaces.IInterstitialAdController;
import com.brirator.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.brirator.wrapper.interfaces.IInterstitialAdPlayCallback;

public class InterstitialAdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(Activity activity, String adId, int screenOrientation, int orientationClose,
                     final IInterstitialAdLoadCallback callback) {
        final IInterstitialAdController controller = new IInterstitialAdController() {
            @Override
            public void show(final IInterstitialAdPlayCallback playCallback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playCallback.onAdShow();
                        playCallback.onAdClose();
                    }
                });
            }
        };
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(controller);
            }
        });
    }
}
