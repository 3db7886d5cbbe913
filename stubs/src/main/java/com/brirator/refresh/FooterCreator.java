// Stand-in for SmartRefreshLayout 1.0.x's default footer creator: written for this app from its callers.
package com.brirator.refresh;

import android.content.Context;

public interface FooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
