/*
 * Listener for LySdkEvent events, with message, success flag and error text.
 */
package com.brirator.wrapper.interfaces;

public interface ILyEventListener {

    void onReceiveEvent(LySdkEvent lyEvent, String message, boolean isSuccess, String errorMessage);
}
