/*
 * Pages a fixed list of fragments in a fragment pager. The page count comes from the fragment
 * list, and optional tab titles are looked up by the same position.
 */
package com.hpplay.enterprise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EpTitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private String[] titles;

    public EpTitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragmentList = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title array yields no title; otherwise the array must be at least as
        // long as the fragment list.
        if (titles != null && titles.length > 0) {
            return titles[position];
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
