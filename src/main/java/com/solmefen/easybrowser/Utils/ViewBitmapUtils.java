package com.solmefen.easybrowser.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ViewBitmapUtils {

    /**
     * Draws the view scaled to width x height. whiteBackground fills the bitmap white first, so
     * transparent parts do not turn black in a config without alpha such as RGB_565.
     */
    public static Bitmap createBitmap(View view, int width, int height, boolean whiteBackground, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.scale(width / (float) view.getWidth(), height / (float) view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
}
