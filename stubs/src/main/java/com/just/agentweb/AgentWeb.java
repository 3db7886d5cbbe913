// Stand-in for AgentWeb: hosts one WebView, plain or taken from an IWebLayout, inside a parent view.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    private final WebCreator webCreator;

    private AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
    }

    /**
     * Builds the page inside parent; webLayout may be null for a plain WebView.
     */
    public static AgentWeb with(ViewGroup parent, IWebLayout webLayout) {
        // The library is started from an Activity or Fragment through a builder chain and loads a
        // URL when it goes; this stub builds the whole page in one call and loads no URL.
        FrameLayout frame = new FrameLayout(parent.getContext());
        WebView webView;
        ViewGroup content;
        if (webLayout != null) {
            webView = webLayout.getWebView();
            content = webLayout.getLayout();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            webView = new WebView(parent.getContext());
            frame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        parent.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return new AgentWeb(new WebCreator(frame, webView));
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /**
     * Goes one page back; false when the history has no earlier page.
     */
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class WebCreator {

        private final FrameLayout webParentLayout;
        private final WebView webView;

        WebCreator(FrameLayout webParentLayout, WebView webView) {
            this.webParentLayout = webParentLayout;
            this.webView = webView;
        }

        public FrameLayout getWebParentLayout() {
            return webParentLayout;
        }

        public WebView getWebView() {
            return webView;
        }
    }
}
