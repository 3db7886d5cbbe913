// Stand-in for SmartRefreshLayout 1.0.x's classic header: written for this app from its callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.ClassicsView;

import java.util.Date;

public class ClassicsHeader extends ClassicsView implements RefreshHeader {
    /** Texts for: pull down, refreshing, loading, release, finished, failed. */
    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    private boolean showLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        show(REFRESH_HEADER_PULLDOWN);
    }

    /** Shows the time of the last refresh under the text, or not. */
    public void setEnableLastTime(boolean show) {
        showLastTime = show;
    }

    /** Sets the arrow beside the text; null shows none. */
    public void setArrowDrawable(Drawable arrow) {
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
        // This stub records the time on failed refreshes too, while ClassicsHeader updates its
        // last-update time only after a successful refresh.
        lastTime = new Date();
        show(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                show(REFRESH_HEADER_PULLDOWN);
                break;
            case ReleaseToRefresh:
                show(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                show(REFRESH_HEADER_REFRESHING);
                break;
            case Loading:
                show(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }
}
