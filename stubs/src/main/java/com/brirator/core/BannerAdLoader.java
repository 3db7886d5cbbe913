// Stand-in for the ad network's banner loader: no network here, so every load reports "no fill".
package com.brirator.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.brirator.wrapper.interfaces.IBannerAdLoadCallback;

public class BannerAdLoader {

    public void load(Activity activity, ViewGroup adContainer, int adWidthPixel, int adHeightPixel, String adId,
                     final IBannerAdLoadCallback callback, int reserveDuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(204, "no fill");
            }
        });
    }
}
