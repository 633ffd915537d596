/*
 * Serves a fixed list of fragments to a ViewPager: page i is fragments.get(i) and the page count
 * is the list size.
 */
package com.talviren.ttzc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the fragments of the given list, in its order.
 */
public class AnalysisPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given, not copied, so later changes to the list change what getItem and getCount
     * report.
     */
    private final List<Fragment> fragments;

    public AnalysisPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
