// Stand-in for SmartRefreshLayout 1.0.x's refresh and load-more listener: written for this app from its callers.
package com.brirator.aaa;

import com.brirator.core.LoadmoreListener;
import com.brirator.refresh.RefreshLayout;

public interface jb extends LoadmoreListener {
    void onRefresh(RefreshLayout layout);
}
