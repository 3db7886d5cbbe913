package com.solmefen.easybrowser.por;

import com.just.agentweb.IWebLayout;

/**
 * A web page whose WebView bounces at its edges: it sits in TwinklingWebLayout's pure-scroll layout.
 */
public class BounceWebFragment extends AgentWebFragment {

    @Override
    protected IWebLayout getWebLayout() {
        return new TwinklingWebLayout(getActivity());
    }
}
