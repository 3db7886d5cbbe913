/*
 * Implements the BrowserController callbacks on a bare AppCompatActivity without acting on them.
 * Every void callback returns without changing state; getActivity, getVideoLoadingProgressView and
 * getDefaultVideoPoster return null; isProxyReady and isIncognito report false. onCreate only
 * calls the superclass, so no layout is set.
 */
package com.solmefen.easybrowser.por;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brirator.core.BrowserController;

public class ControllerWebActivity extends AppCompatActivity implements BrowserController {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateProgress(int n) {

    }

    @Override
    public void updateUrl(String url, boolean isLoading) {

    }

    @Override
    public void updateHistory(String title, String url) {

    }

    @Override
    public void update() {

    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void toggleActionBar() {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void onCreateWindow(boolean isUserGesture, Message resultMsg) {

    }

    @Override
    public void openBookmarkPage(WebView view) {

    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    /**
     * Returns null rather than this activity, so callers get no Activity through this interface.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * Reports false for proxy readiness, as isIncognito does for incognito mode, whatever the
     * actual state.
     */
    @Override
    public boolean isProxyReady() {
        return false;

    }

    @Override
    public boolean isIncognito() {
        return false;

    }

    @Override
    public void onLongPress() {

    }
}
