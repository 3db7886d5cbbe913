/*
 * Shows a page in a LightningView inside the fragment's root_fl holder. newInstance stores the URL
 * as param1. getLayoutId reads it back into url, initViews finds the holder, and bindEvent builds
 * the LightningView and adds its WebView to the holder. bindEvent therefore depends on getLayoutId
 * and initViews having run before it.
 */
package com.solmefen.easybrowser.por;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.solmefen.easybrowser.Utils.LightningView;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

/**
 * Use the {@link NewWebFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewWebFragment extends LazyBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LightningView webView;
    private FrameLayout webViewHolder;

    private String url;

    public NewWebFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the page URL that bindEvent later passes to LightningView; param2 is stored
     * alongside it.
     */
    public static NewWebFragment newInstance(String param1, String param2) {
        NewWebFragment fragment = new NewWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets url from the arguments; with no arguments, url
        // stays null.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_index_browser;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindEvent() {
        webView = new LightningView(getActivity(), url, true);

        // The anonymous listener overrides no methods.
        webView.setListener(new LightningView.Listener() {
        });
        webViewHolder.addView(webView.getWebView());
    }

    @Override
    protected void initViews() {
        webViewHolder = (FrameLayout) mContentView.findViewById(R.id.root_fl);
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }
}
