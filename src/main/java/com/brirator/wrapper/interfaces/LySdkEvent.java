/*
 * The kinds of events that ILyEventListener.onReceiveEvent receives as its first argument.
 */
package com.brirator.wrapper.interfaces;

public enum LySdkEvent {
    EVENT_INIT_RESULT,
    EVENT_LOGIN,
    EVENT_SAVE_USER_INFO,
    EVENT_GET_GAME_RECORD,
    EVENT_SAVE_GAME_RECORD
}
