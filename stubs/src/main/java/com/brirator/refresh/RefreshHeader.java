// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader: written for this app from its callers.
package com.brirator.refresh;

public interface RefreshHeader extends RefreshComponent {
    void onPullingDown(float percentY, int offsetY, int headerHeight, int maxDragHeight);

    void onReleasing(float percentY, int offsetY, int headerHeight, int maxDragHeight);
}
