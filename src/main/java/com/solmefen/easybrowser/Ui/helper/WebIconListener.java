/*
 * Callback that passes a type, a title and a bitmap.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.graphics.Bitmap;

public interface WebIconListener {
    void webIconEvent(int type,String title,Bitmap bitmap);
}
