/*
 * Supplies a ViewPager with one page per entry of a fixed fragment list, plus optional page titles
 * looked up by the same index.
 */
package com.hpplay.movies.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    private List<String> titles;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        mFragmentList = list;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and a null or empty list yields no title. A non-empty list needs an
        // entry for every fragment position, or get() throws.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
