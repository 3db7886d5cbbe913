package com.solmefen.easybrowser.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmefen.easybrowser.support.LightningDownloadListener;

/**
 * One browser page: a WebView that loads its url in place and offers downloads through
 * LightningDownloadListener. An incognito page keeps nothing in the cache.
 */
public class LightningView {

    /**
     * Listens to the page.
     */
    public interface Listener {
    }

    private final WebView webView;
    private Listener listener;

    public LightningView(Activity activity, String url, boolean isIncognito) {
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(isIncognito ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new LightningDownloadListener(activity));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }
}
