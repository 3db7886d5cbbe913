/*
 * Callback for a failed full-screen video ad load, with code and message.
 */
package com.brirator.wrapper.interfaces;

public interface IFullScreenVideoLoadCallback {

    void onFailed(int errorCode, String errorMessage);
}
