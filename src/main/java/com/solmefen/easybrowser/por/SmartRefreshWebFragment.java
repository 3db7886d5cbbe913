/*
 * A BounceWebFragment whose page sits inside a SmartRefreshLayout. getWebLayout gives the base
 * class a SmartRefreshWebLayout, and setupFrameLayout makes the surrounding frame transparent.
 */
package com.solmefen.easybrowser.por;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;

/**
 * 继承BounceWebFragment
 * 集成SmartRefreshLayout
 */
public class SmartRefreshWebFragment extends BounceWebFragment {


    /**
     * The given bundle becomes the fragment's arguments unchanged; Browser puts url_key into it.
     */
    public static SmartRefreshWebFragment getInstance(Bundle bundle) {

        SmartRefreshWebFragment weFragment = new SmartRefreshWebFragment();
        weFragment.setArguments(bundle);
        return weFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



    }


    @Override
    protected void setupFrameLayout(FrameLayout frameLayout) {
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected IWebLayout getWebLayout() {
        return new SmartRefreshWebLayout(getActivity());
    }

    /**
     * Delegates to the base fragment; Browser's share action reads the current URL through this
     * method.
     */
    @Override
    public String getUrl() {
        return super.getUrl();
    }


}
