// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter: written for this app from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    void onPullingUp(float percentY, int offsetY, int footerHeight, int extendHeight);

    void onPullReleasing(float percentY, int offsetY, int footerHeight, int extendHeight);
}
