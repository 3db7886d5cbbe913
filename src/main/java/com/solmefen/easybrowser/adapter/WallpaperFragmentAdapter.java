/*
 * Binds fragment pages and their tab views for an IndicatorViewPager, with tab labels taken from a
 * plain string list. The page at position i and the title at position i belong together, so both
 * lists must line up. Tabs are TextViews inflated from one layout and reused when the indicator
 * passes back an old view.
 */
package com.solmefen.easybrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mzj.browser.easybrowser.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class WallpaperFragmentAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<T> fragments;
    private List<String> titles;
    private LayoutInflater inflater;

    public WallpaperFragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // A null entry is replaced by a new empty Fragment, so the pager always gets a page; the
        // null-list branch is not reached while getCount returns zero.
        return (fragments != null && fragments.get(position) != null) ? fragments.get(position) : new Fragment();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A tab view is inflated only when none is passed in for reuse; a reused view just gets
        // its text replaced.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab_top, container, false);
        }
        // The cast requires item_tab_top to have a TextView as its root.
        TextView textView = (TextView) convertView;
        textView.setText(titles.get(position));
        return textView;
    }
}
