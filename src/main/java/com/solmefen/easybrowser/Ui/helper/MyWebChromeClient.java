/*
 * Handles a web page's file-upload request in a WebView. It stores the page's callback, opens a
 * system chooser for any openable content, and later hands back the picked Uri when the hosting
 * activity forwards its result. onShowFileChooser must run first to store the callback.
 * handleFileChooserResult then answers that callback once and clears it. The remaining overrides
 * only defer to WebChromeClient.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solmefen.easybrowser.Utils.FilePathUtils;
import com.solmefen.easybrowser.ttad.WebViewActivity;

import java.io.File;

public class MyWebChromeClient extends WebChromeClient {
    private Activity activity;
    /**
     * Single-Uri callback read by the pre-Lollipop branch of handleFileChooserResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from the Lollipop-and-later chooser API. It holds at most one pending request
     * between onShowFileChooser and handleFileChooserResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Only used to start the chooser for a result and as the context for path lookup.
     */
    public MyWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser() {
        // 选择文件的Intent
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        // 创建Chooser
        Intent chooserIntent = createChooserIntent(getBaseIntent());
        // The content intent goes in as EXTRA_INTENT so the chooser lists the apps that can handle
        // it.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        // This request code must equal the one checked in handleFileChooserResult. Otherwise the
        // result is ignored and the stored callback stays pending.
        activity.startActivityForResult(chooserIntent, 4104);
    }

    private Intent createChooserIntent(Intent... baseIntent) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooserIntent;
    }

    private Intent getBaseIntent() {
        return null;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A still-pending earlier callback is answered with null first, so it is not left waiting
        // when the new one replaces it.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        uploadMessageAboveL = filePathCallback;
        openFileChooser();
        // Returning true tells the WebView that this client will call filePathCallback itself.
        return true;
    }

    /**
     * The hosting activity must call this from its onActivityResult. Any other request code is
     * ignored.
     */
    public void handleFileChooserResult(int requestCode,int resultCode, Intent data) {
        if (requestCode == 4104) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With no stored callback there is nothing to answer, so the result is dropped.
                if (uploadMessageAboveL == null) {
                    return;
                }
            } else {
                if (uploadMessage == null) {
                    return;
                }
            }

            Uri[] results = null;
            Uri uri = null;
            // A cancelled pick or a missing intent leaves uri null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uri != null) {
                    results = new Uri[]{uri};
                    uploadMessageAboveL.onReceiveValue(results);
                } else {
                    // On cancel an empty array is delivered, so the callback is still answered and
                    // the page sees no file chosen.
                    results = new Uri[]{};
                    uploadMessageAboveL.onReceiveValue(results);
                }
                // Cleared so the next onShowFileChooser finds no stale callback to answer.
                uploadMessageAboveL = null;
            } else {
                if (uri != null) {
                    // When FilePathUtils resolves a non-empty path to an existing file, the
                    // content Uri is swapped for a file Uri. Otherwise the original Uri, or null,
                    // is passed on.
                    String path = FilePathUtils.getPath(activity, uri);
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path);
                        if (f.exists()) {
                            uri = Uri.fromFile(f);
                        }
                    }
                }
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        }
    }

}
