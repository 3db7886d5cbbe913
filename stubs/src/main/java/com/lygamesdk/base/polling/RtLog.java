// Stand-in for the game SDK's real-time log upload: no log server here, so each entry goes to logcat.
package com.lygamesdk.base.polling;

import android.util.Log;

public class RtLog {

    public static void addGameRealTimeLog(String logName, String firstValue, String secondValue) {
        Log.i("RtLog", logName + " " + firstValue + " " + secondValue);
    }
}
