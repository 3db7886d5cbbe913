package com.solmefen.easybrowser.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose setMinimumWidth sets the minimum width of each tab, not of the whole bar.
 */
public class MyTabLayout extends TabLayout {
    private int tabMinWidth;

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        tabMinWidth = minWidth;
        applyTabMinWidth();
    }

    /**
     * Changing the mode resets the tabs' widths, so the chosen width is applied again.
     */
    @Override
    public void setTabMode(int mode) {
        super.setTabMode(mode);
        applyTabMinWidth();
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        tab.view.setMinimumWidth(tabMinWidth);
    }

    private void applyTabMinWidth() {
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).view.setMinimumWidth(tabMinWidth);
        }
    }
}
