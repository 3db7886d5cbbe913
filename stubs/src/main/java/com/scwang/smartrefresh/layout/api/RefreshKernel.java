// Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel: written for this app from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
