package com.solmefen.easybrowser.por;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Utils.FragmentKeyListener;
import com.solmefen.easybrowser.support.LightningDownloadListener;
import com.heima.easysp.EasySP;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IWebLayout;
import com.mzj.browser.easybrowser.R;

/**
 * One web page: an AgentWeb WebView, taken from getWebLayout(), that opens the "url_key" argument.
 * The page's title and URL are written back to the window it shows.
 */
public class AgentWebFragment extends Fragment implements FragmentKeyListener {

    public static final String URL_KEY = "url_key";
    private static final int FILE_CHOOSER_REQUEST = 596;

    protected AgentWeb mAgentWeb;
    private WindowsBean windowsBean;
    private ValueCallback<Uri[]> filePathCallback;

    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb = AgentWeb.with((ViewGroup) view, getWebLayout());
        setupFrameLayout(mAgentWeb.getWebCreator().getWebParentLayout());
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (windowsBean != null) {
                    windowsBean.setUrl(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (windowsBean != null) {
                    windowsBean.setName(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
        webView.setDownloadListener(new LightningDownloadListener(getActivity()));
        webView.loadUrl(getUrl());
    }

    /**
     * The layout that carries the WebView; null gives a plain WebView.
     */
    protected IWebLayout getWebLayout() {
        return null;
    }

    /**
     * Receives the frame that holds the web layout, e.g. to set its background.
     */
    protected void setupFrameLayout(FrameLayout frameLayout) {
    }

    /**
     * The URL of the page shown, else the one it was started with.
     */
    public String getUrl() {
        String url = mAgentWeb == null ? null : mAgentWeb.getWebCreator().getWebView().getUrl();
        if (url != null) {
            return url;
        }
        return getArguments() == null ? "" : getArguments().getString(URL_KEY, "");
    }

    /**
     * Opens the URL in this page's WebView, or on its start when the WebView is not built yet.
     */
    public void loadUrl(String url) {
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        } else {
            getArguments().putString(URL_KEY, url);
        }
    }

    /**
     * True when the page went back in its history.
     */
    public boolean goBack() {
        return mAgentWeb != null && mAgentWeb.back();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && goBack();
    }

    public void setWindowsBean(WindowsBean windowsBean) {
        this.windowsBean = windowsBean;
    }

    /**
     * Appends the page's title (its URL when it has none) and URL to the bookmarks that
     * Bookmark1Activity lists: "bookmarkTitle"+i and "bookmarkLink"+i, with the count under "书签数量".
     */
    public void addFavorite() {
        EasySP store = EasySP.init(getActivity());
        int count = store.getInt("书签数量");
        String url = getUrl();
        String title = mAgentWeb == null ? null : mAgentWeb.getWebCreator().getWebView().getTitle();
        store.putString("bookmarkTitle" + count, TextUtils.isEmpty(title) ? url : title)
                .putString("bookmarkLink" + count, url)
                .putInt("书签数量", count + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
