/*
 * Gives AgentWeb a pair of views through IWebLayout: the SmartRefreshLayout inflated from
 * fragment_srl_web as the container, and the WebView found inside it as the page view.
 */
package com.solmefen.easybrowser.por;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {

    private final SmartRefreshLayout smartLayout;
    private final WebView webView;

    /**
     * 初始化
     * 获取SmartRefreshLayout
     * @param activity 上下文
     */
    public SmartRefreshWebLayout(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the root's layout_ attributes are not applied until a
        // parent attaches it.
        View view = inflater.inflate(R.layout.fragment_srl_web,null);
        // The layout must contain a SmartRefreshLayout with id smarkLayout that holds a view with
        // id webView, because both final fields are set from these lookups.
        SmartRefreshLayout rl = view.findViewById(R.id.smarkLayout);
        smartLayout = rl;
        webView = rl.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return smartLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }

}
