// Stand-in for SmartRefreshLayout 1.0.x's classic footer: written for this app from its callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.brirator.refresh.RefreshFooter;
import com.brirator.refresh.RefreshLayout;
import com.brirator.refresh.RefreshState;
import com.scwang.smartrefresh.layout.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {
    /** Texts for: pull up, release, loading, refreshing, finished, failed, nothing more. */
    public static String m = "Pull up to load more";
    public static String n = "Release to load more";
    public static String o = "Loading...";
    public static String p = "Refreshing...";
    public static String q = "Load finished";
    public static String r = "Load failed";
    public static String s = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        setText(m);
    }

    @Override
    public void onPullingUp(float percentY, int offsetY, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percentY, int offsetY, int footerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        setText(success ? q : r);
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullToUpLoad:
                setText(layout.isLoadmoreFinished() ? s : m);
                break;
            case ReleaseToLoad:
                setText(n);
                break;
            case Loading:
                setText(o);
                break;
            case Refreshing:
                setText(p);
                break;
            default:
                break;
        }
    }
}
