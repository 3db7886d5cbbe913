// Stand-in for SmartRefreshLayout 1.0.x's default header creator: written for this app from its callers.
package com.brirator.refresh;

import android.content.Context;

public interface HeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
