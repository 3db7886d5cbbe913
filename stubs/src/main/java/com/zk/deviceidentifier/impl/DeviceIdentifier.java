// Stand-in for the OAID device-identifier SDK: no OAID provider is part of this build, so it answers "not supported".
package com.zk.deviceidentifier.impl;

import android.content.Context;

import com.zk.deviceidentifier.IDeviceIdentifier;

public class DeviceIdentifier implements IDeviceIdentifier {

    private static final DeviceIdentifier INSTANCE = new DeviceIdentifier();

    public static DeviceIdentifier getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ISupportListener listener) {
        listener.onSupport(false);
    }

    public String getOAID() {
        return null;
    }
}
