// Stand-in for the ad network SDK's configuration: holds the app id and channel.
package com.qadsdk.wpn.sdk;

public class QAdConfig {

    final String appId;
    final String channel;

    private QAdConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public static class Builder {

        private String appId;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public QAdConfig build() {
            return new QAdConfig(appId, channel);
        }
    }
}
