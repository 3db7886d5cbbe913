/*
 * Gives AgentWeb, through IWebLayout, a TwinklingRefreshLayout container inflated from
 * fragment_twk_web and the WebView found inside it.
 */
package com.solmefen.easybrowser.por;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mzj.browser.easybrowser.R;

public class TwinklingWebLayout implements IWebLayout {

    private final TwinklingRefreshLayout refreshLayout;
    private WebView webView = null;

    public TwinklingWebLayout(Activity activity) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // The cast requires the root element of fragment_twk_web to be a TwinklingRefreshLayout;
        // otherwise a ClassCastException is thrown here.
        TwinklingRefreshLayout layout = (TwinklingRefreshLayout) mInflater.inflate(R.layout.fragment_twk_web, null);
        // Pure-scroll mode is switched on before the layout is stored and later returned from
        // getLayout.
        layout.setPureScrollModeOn();
        refreshLayout = layout;
        webView = layout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }

}
