// Stand-in for the sign-in / game-record plugin, not part of this build: its handler answers requests "not supported".
package com.brirator.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.brirator.wrapper.interfaces.LySdkEvent;
import com.brirator.wrapper.sdk.LySdk;

import java.util.Arrays;
import java.util.Map;

public class PluginLoader {

    private static final String TAG = "PluginLoader";

    public static Handler load(Context context, final PluginLoadCallback callback) {
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "message " + msg.what + " " + Arrays.deepToString(new Object[] {msg.obj}));
                switch (msg.what) {
                    case 1:
                        notSupported(LySdkEvent.EVENT_LOGIN, msg);
                        break;
                    case 2:
                        notSupported(LySdkEvent.EVENT_SAVE_USER_INFO, msg);
                        break;
                    case 3:
                        notSupported(LySdkEvent.EVENT_GET_GAME_RECORD, msg);
                        break;
                    case 4:
                    case 22:
                        notSupported(LySdkEvent.EVENT_SAVE_GAME_RECORD, msg);
                        break;
                    default:
                        break;
                }
            }
        };
        // Runs once the calling thread loops, after the caller holds the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded();
            }
        });
        return handler;
    }

    private static void notSupported(LySdkEvent event, Message msg) {
        Object actionTag = ((Map<?, ?>) msg.obj).get("action_tag");
        LySdk.sendEvent(event, actionTag == null ? null : actionTag.toString(), false,
                "not supported: no sign-in service");
    }
}
