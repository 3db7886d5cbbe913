// Stand-in for the browser-controller interface of the closed browser module: what a web page reports to the screen that hosts it.
package com.brirator.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface BrowserController {

    void updateProgress(int n);

    void updateUrl(String url, boolean isLoading);

    void updateHistory(String title, String url);

    void update();

    void hideActionBar();

    void showActionBar();

    void toggleActionBar();

    void showFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onCreateWindow(boolean isUserGesture, Message resultMsg);

    void openBookmarkPage(WebView view);

    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    Activity getActivity();

    View getVideoLoadingProgressView();

    Bitmap getDefaultVideoPoster();

    boolean isProxyReady();

    boolean isIncognito();

    void onLongPress();
}
