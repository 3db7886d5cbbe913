// Stand-in for SmartRefreshLayout 1.0.x's classic header: written for this app from its callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import com.brirator.refresh.RefreshHeader;
import com.brirator.refresh.RefreshLayout;
import com.brirator.refresh.RefreshState;
import com.scwang.smartrefresh.layout.ClassicsView;

import java.util.Date;

public class ClassicsHeader extends ClassicsView implements RefreshHeader {
    /** Texts for: pull down, refreshing, loading, release, finished, failed. */
    public static String q = "Pull down to refresh";
    public static String r = "Refreshing...";
    public static String s = "Loading...";
    public static String t = "Release to refresh";
    public static String u = "Refresh finished";
    public static String v = "Refresh failed";

    private boolean showLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        show(q);
    }

    /** Shows the time of the last refresh under the text, or not. */
    public void a(boolean show) {
        showLastTime = show;
    }

    /** Sets the arrow beside the text; null shows none. */
    public void a(Drawable arrow) {
        setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
    }

    private void show(String text) {
        setText(showLastTime && lastTime != null
                ? text + "\n" + DateFormat.getTimeFormat(getContext()).format(lastTime) : text);
    }

    @Override
    public void onPullingDown(float percentY, int offsetY, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percentY, int offsetY, int headerHeight, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        lastTime = new Date();
        show(success ? u : v);
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                show(q);
                break;
            case ReleaseToRefresh:
                show(t);
                break;
            case Refreshing:
                show(r);
                break;
            case Loading:
                show(s);
                break;
            default:
                break;
        }
    }
}
