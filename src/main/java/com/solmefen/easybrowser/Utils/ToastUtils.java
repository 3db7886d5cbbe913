/*
 * Shows toasts through the MyApp instance, so callers pass no Context. Every overload ends in
 * show(text, iconRes, duration), and showToast and showMessage only forward to show. A call made
 * off the main thread is posted to MyApp.mainHandler and runs again there.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmefen.easybrowser.ttad.MyApp;

/**
 * Toasts on the application context, from any thread.
 */
public class ToastUtils {

    public static void show(String text) {
        show(text, 0, Toast.LENGTH_SHORT);
    }

    /**
     * Looks up the string through the application, then goes on as a plain text toast of
     * LENGTH_SHORT.
     */
    public static void show(int resId) {
        show(MyApp.getInstance().getString(resId));
    }

    /**
     * An iconRes of 0 shows the plain toast; otherwise the icon stands above the text.
     */
    public static void show(final String text, final int iconRes, final int duration) {
        // Toasts need a thread with a Looper; the reposted call runs on the main thread, where
        // this check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MyApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, iconRes, duration);
                }
            });
            return;
        }
        Context context = MyApp.getInstance();
        if (iconRes == 0) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        // The custom layout has 12dp of padding, a translucent grey background and the icon above
        // white text, and the toast is centred on screen.
        int padding = CommonUtils.dpToPx(12);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xDD757575);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Same as show(String), a short plain toast.
     */
    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(String text, int iconRes, int duration) {
        show(text, iconRes, duration);
    }

    public static void showMessage(String text) {
        show(text);
    }
}
