/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime with
 * setScrollEnabled; horizontal scrolling is left to GridLayoutManager.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridViewLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public void setScrollEnabled(boolean flag){
        scrollEnabled = flag;
    }
    public ScrollGridViewLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollGridViewLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: the flag blocks vertical scrolling, and the parent still
        // requires a vertical orientation.
        return scrollEnabled && super.canScrollVertically();
    }

}
