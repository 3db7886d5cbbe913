/*
 * Callback for a failed banner ad load, with error code and message.
 */
package com.brirator.wrapper.interfaces;

public interface IBannerAdLoadCallback {

    void onFailed(int errorCode, String errorMessage);
}
