// Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel: written for this app from its callers.
package com.brirator.refresh;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
