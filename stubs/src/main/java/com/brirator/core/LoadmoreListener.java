// Stand-in for SmartRefreshLayout 1.0.x's load-more listener: written for this app from its callers.
package com.brirator.core;

import com.brirator.refresh.RefreshLayout;

public interface LoadmoreListener {
    void onLoadmore(RefreshLayout layout);
}
