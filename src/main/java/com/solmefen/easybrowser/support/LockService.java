package com.solmefen.easybrowser.support;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A background service of the app; MainActivity sets status to "stop" when it is destroyed.
 */
public class LockService extends Service {
    public static volatile String status = "stop";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
