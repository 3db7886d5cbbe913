package com.solmefen.easybrowser.support;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the background while the app is open. MainActivity sets status to "stop" when it is
 * destroyed, and the service then stops itself.
 */
public class LockService extends Service {
    public static volatile String status = "stop";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        status = "run";
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!"stop".equals(status)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
