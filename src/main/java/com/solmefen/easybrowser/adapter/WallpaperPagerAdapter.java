/*
 * Feeds a FragmentPagerAdapter with lazily loading fragments and a string list used directly as
 * tab titles, matched by position.
 */
package com.solmefen.easybrowser.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmefen.easybrowser.base.LazyBaseFragment;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragment> mFragmentArrays;
    private List<String> mTabTitles;

    public WallpaperPagerAdapter(FragmentManager fm, List<LazyBaseFragment> fragmentArrays, List<String> tabTitles) {
        super(fm);
        this.mFragmentArrays = fragmentArrays;
        this.mTabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null fragment list means zero pages.
        return mFragmentArrays == null ? 0 : mFragmentArrays.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check, so the title list needs at least as many entries as there are
        // fragments.
        return mTabTitles.get(position);
    }

    @Override
    public LazyBaseFragment getItem(int position) {
        return mFragmentArrays.get(position);
    }
}
