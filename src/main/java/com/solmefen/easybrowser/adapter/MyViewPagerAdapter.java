/*
 * Feeds a FragmentPagerAdapter from two parallel lists: lazily loading fragments, and category
 * beans whose names become the tab titles. Entry i of each list describes the same page, so both
 * lists must stay the same length and in the same order. A page's stable id comes from its
 * fragment object, and a fragment no longer in the list is reported as removed, so a replaced or
 * reordered list can be shown after notifyDataSetChanged.
 */
package com.solmefen.easybrowser.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.base.LazyBaseFragment;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragment> mFragmentArrays;
    private List<CategorieBaen> mTabTitles;

    public MyViewPagerAdapter(FragmentManager fm, List<LazyBaseFragment> fragmentArrays, List<CategorieBaen> tabTitles) {
        super(fm);
        this.mFragmentArrays = fragmentArrays;
        this.mTabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so no other method is called for it.
        return mFragmentArrays == null ? 0 : mFragmentArrays.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds or null check, so the title list needs an entry for every fragment
        // position.
        return mTabTitles.get(position).getName();
    }

    @Override
    public LazyBaseFragment getItem(int position) {
        return mFragmentArrays.get(position);
    }

    // Pages are keyed by their fragment, so after a reorder each tab keeps its own category's page.
    @Override
    public long getItemId(int position) {
        return mFragmentArrays.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf compares the pager's stored fragment against the current list; a fragment still
        // present reports its new index.
        int position = mFragmentArrays.indexOf(object);
        // POSITION_NONE makes the pager discard that page, so fragments dropped from the list are
        // destroyed and not kept at a stale index.
        return position < 0 ? POSITION_NONE : position;
    }
}
