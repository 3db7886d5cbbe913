// Stand-in for the ad network's reward video loader: no network here, so every load reports "no fill".
package com.brirator.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brirator.wrapper.interfaces.IRewardVideoLoadCallback;

public class RewardVideoAdLoader {

    public void load(Activity activity, String adId, final IRewardVideoLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(204, "no fill");
            }
        });
    }
}
