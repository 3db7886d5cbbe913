// Stand-in for the ad SDK's channel name table: no table here, so a name maps to itself.
package com.brirator.core;

public class ChannelNameMapper {

    public static String map(String channelName) {
        return channelName;
    }
}
