/*
 * Adds nothing to BaseFragmentPagerAdapter except a public constructor, so code in any package can
 * build one with its add, remove and replace support.
 */
package com.hpplay.happycast.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class NoTitleFragmentPagerAdapter extends BaseFragmentPagerAdapter {


    public NoTitleFragmentPagerAdapter(FragmentManager fm,
                                       List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }


}
