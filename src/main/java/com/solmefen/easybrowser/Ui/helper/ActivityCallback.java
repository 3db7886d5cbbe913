/*
 * Lets an activity forward result and destroy events to helpers.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Intent;

public interface ActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
