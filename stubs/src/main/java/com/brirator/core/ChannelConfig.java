// Stand-in for the ad SDK's channel setting: it keeps the channel in memory.
package com.brirator.core;

import android.content.Context;

public class ChannelConfig {

    private static String channel;

    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }
}
