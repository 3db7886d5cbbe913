// Stand-in for AgentWeb: a layout that carries the WebView AgentWeb should use, e.g. inside a refresh layout.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}
