/*
 * A fixed ViewPager adapter that pages through a fragment list and supplies a tab title for each
 * position from a parallel list of strings.
 */
package com.hpplay.happycast.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are held by reference, and this class has no methods that change them or notify
     * the pager.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public TitleFragmentPagerAdapter(FragmentManager fm,
                                     List<Fragment> mFragmentList, List<String> mTitleList) {
        super(fm);
        this.fragments = mFragmentList;
        this.titles = mTitleList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives a null title for every page. Otherwise the list needs
        // an entry for each position, or get throws IndexOutOfBoundsException.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        } else {
            return null;
        }
    }

}
