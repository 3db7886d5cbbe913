// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface: written for this app from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    boolean isLoadmoreFinished();
}
