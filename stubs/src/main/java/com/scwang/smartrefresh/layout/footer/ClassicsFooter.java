// Stand-in for SmartRefreshLayout 1.0.x's classic footer: written for this app from its callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {
    /** Texts for: pull up, release, loading, refreshing, finished, failed, nothing more. */
    public static String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_ALLLOADED = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        setText(REFRESH_FOOTER_PULLUP);
    }

    @Override
    public void onPullingUp(float percentY, int offsetY, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percentY, int offsetY, int footerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // This stub ignores whether all data is already loaded, while ClassicsFooter in that case
        // keeps its "no more data" text and returns 0.
        setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullToUpLoad:
                setText(layout.isLoadmoreFinished() ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                setText(REFRESH_FOOTER_LOADING);
                break;
            case Refreshing:
                setText(REFRESH_FOOTER_REFRESHING);
                break;
            default:
                break;
        }
    }
}
