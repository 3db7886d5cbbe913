/*
 * Cuts the hot tag list into pages of six, one HotTagFragment per page, and passes each page's
 * index and tags as arguments.
 */
package com.solmefen.easybrowser.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Ui.fragment.HotTagFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the hot words into pages of PAGE_SIZE, one HotTagFragment each.
 */
public class HotTagViewPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_SIZE = 6;
    private List<HotTagBean> hotTags;

    public HotTagViewPagerAdapter(FragmentManager fm, List<HotTagBean> hotTags) {
        super(fm);
        this.hotTags = hotTags;
    }

    @Override
    public int getCount() {
        // Ceiling division: 13 tags give (13 + 5) / 6 = 3 pages, and 0 tags give 0 pages.
        return (hotTags.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        // The last page may be short: with 13 tags, page 2 covers index 12 up to 13, which is one
        // word.
        int end = Math.min(hotTags.size(), (position + 1) * PAGE_SIZE);
        Bundle args = new Bundle();
        // param1 is the page index as text; param2 is a new ArrayList copy of the page's sublist,
        // which putParcelableArrayList needs as Parcelable items.
        args.putString("param1", String.valueOf(position));
        args.putParcelableArrayList("param2", new ArrayList<>(hotTags.subList(position * PAGE_SIZE, end)));
        HotTagFragment fragment = new HotTagFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
