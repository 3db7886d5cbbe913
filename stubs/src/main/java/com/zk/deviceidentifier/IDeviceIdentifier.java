// Stand-in for the OAID device-identifier SDK's interface.
package com.zk.deviceidentifier;

public interface IDeviceIdentifier {

    interface ISupportListener {
        void onSupport(boolean isSupport);
    }
}
