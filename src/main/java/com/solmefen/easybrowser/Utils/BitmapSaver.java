/*
 * Writes a Bitmap to a file path as PNG on a background thread, with saveBitmapAsync starting the
 * thread and saveBitmap doing the write.
 */
package com.solmefen.easybrowser.Utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * Starts a new thread on every call and returns at once; the caller gets no signal of success
     * or failure.
     */
    public static void saveBitmapAsync(final Bitmap bitmap, final String path) {
        new Thread() {
            @Override
            public void run() {
                saveBitmap(bitmap, path);
            }
        }.start();
    }

    private static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }

        // PNG is lossless, so this quality value does not change the output.
        final int QUALITY = 80;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
