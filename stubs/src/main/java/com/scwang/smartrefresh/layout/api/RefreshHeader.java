// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader: written for this app from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
    void onPullingDown(float percentY, int offsetY, int headerHeight, int maxDragHeight);

    void onReleasing(float percentY, int offsetY, int headerHeight, int maxDragHeight);
}
