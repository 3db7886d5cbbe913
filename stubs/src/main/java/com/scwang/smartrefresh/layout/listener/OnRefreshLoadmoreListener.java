// Stand-in for SmartRefreshLayout 1.0.x's refresh and load-more listener: written for this app from its callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnLoadmoreListener {
    void onRefresh(RefreshLayout layout);
}
