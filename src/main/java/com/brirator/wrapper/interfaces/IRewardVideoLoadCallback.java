/*
 * Callback for a failed reward video ad load, with code and message.
 */
package com.brirator.wrapper.interfaces;

public interface IRewardVideoLoadCallback {

    void onFailed(int errorCode, String errorMessage);
}
