/*
 * Feeds a FragmentPagerAdapter from two parallel collections held by reference. The pager asks
 * getCount for the page total, getItem for a page's fragment and getPageTitle for its tab label,
 * all indexed by the same position.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of fragments. titles[i] is the tab title of fragments.get(i).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, String[] titles) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must be at least as long as fragments: with 3 fragments and 2 titles, position 2
        // throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
