/*
 * Keeps one WebView for the life of the activity. onCreate turns on JavaScript and DOM storage,
 * exposes a WebJsInterface to page scripts, keeps navigation inside the view and loads the URL
 * from the intent. Activity results go on to the chrome client, and the back key walks the page
 * history. The WebView is destroyed with the activity.
 */
package com.solmefen.easybrowser.ttad;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.helper.MyWebChromeClient;
import com.solmefen.easybrowser.Ui.helper.WebJsInterface;
import com.solmefen.easybrowser.support.LightningDownloadListener;

/**
 * An in-app web page: the title bar shows extra "from", the page loads extra "loadUrl". File
 * inputs of the page pick a file through MyWebChromeClient.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private MyWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setMiddleTitle(getIntent().getStringExtra("from"));
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Scripts in any page loaded here reach the interface as window.android.
        webView.addJavascriptInterface(new WebJsInterface(this), "android");
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        chromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new LightningDownloadListener(this));
        webView.loadUrl(getIntent().getStringExtra("loadUrl"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on with its request code, whatever started it.
        chromeClient.handleFileChooserResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // Back steps through the page history first and closes the activity only when no
            // history is left.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity goes; the view must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
