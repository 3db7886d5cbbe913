/*
 * Callback for an item event given an int type and a string.
 */
package com.solmefen.easybrowser.Ui.helper;

public interface ItemEventListener {
    void onItenEvent(int type, String data);

}
