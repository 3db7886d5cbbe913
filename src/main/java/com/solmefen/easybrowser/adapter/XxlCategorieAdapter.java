/*
 * Binds fragment pages and tab views for an IndicatorViewPager, taking tab labels from the names
 * of category beans. Fragments and categories are matched by position, so both lists must be the
 * same length and order. Tabs are TextViews inflated from one layout and reused when the indicator
 * passes back an old view.
 */
package com.solmefen.easybrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.mzj.browser.easybrowser.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class XxlCategorieAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<T> fragments;
    private List<CategorieBaen> titles;
    private LayoutInflater inflater;

    public XxlCategorieAdapter(FragmentManager fm, List<T> fragments, List<CategorieBaen> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so the page and tab methods are not asked for
        // any position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // A null entry is swapped for a new empty Fragment, so the pager never gets null for a
        // page.
        return (fragments != null && fragments.get(position) != null) ? fragments.get(position) : new Fragment();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflation happens only without a recycled view; a reused view only has its text
        // replaced.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab_top, container, false);
        }
        // The cast requires the root of item_tab_top to be a TextView.
        TextView textView = (TextView) convertView;
        // No bounds or null check, so each position needs a category bean with a name.
        textView.setText(titles.get(position).getName());
        return textView;
    }
}
