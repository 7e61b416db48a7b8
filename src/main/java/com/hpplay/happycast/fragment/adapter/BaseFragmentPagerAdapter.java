/*
 * Feeds a ViewPager from a mutable list of fragments and lets callers add, insert, remove or
 * replace pages while it runs. Every change edits the list first and then calls refreshItems.
 * refreshItems records item ids by position both before and after notifying the pager, so that
 * getItemPosition can tell which pages moved. Removal and replacement also take the old fragment
 * out of the FragmentManager. The two SparseArray maps are the state shared between the mutators
 * and getItemPosition.
 */
package com.hpplay.happycast.fragment.adapter;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "BaseFragmentPagerAdapter";

    /**
     * This is the caller's list, held by reference, and every add, remove or replace edits it in
     * place, so getCount and getItem follow it directly.
     */
    private List<Fragment> fragments;

    private FragmentManager fragmentManager;

    /**
     * Maps each item id, cut to an int, to its position as text, as of the last completed refresh.
     */
    private SparseArray<String> previousItemIds;

    /**
     * Holds the same mapping but is rebuilt just before notifyDataSetChanged, so it reflects the
     * list after the change in progress.
     */
    private SparseArray<String> currentItemIds;

    protected BaseFragmentPagerAdapter(FragmentManager fm,
                                       List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
        this.fragmentManager = fm;
        previousItemIds = new SparseArray<>();
        currentItemIds = new SparseArray<>();
        // Both maps start identical, so until the first change every known page reports as
        // unchanged.
        updatePreviousItemIds();
        updateCurrentItemIds();
    }


    /**
     * The order matters: the current ids must describe the new list before notifyDataSetChanged
     * calls getItemPosition, and the previous ids catch up only afterwards.
     */
    private void refreshItems() {
        updateCurrentItemIds();
        notifyDataSetChanged();
        updatePreviousItemIds();
    }

    /**
     * Returning null means the pager saves no adapter state, so nothing is restored from it later.
     */
    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public Parcelable saveState() {
        return null;
    }


    /**
     * commitNow runs the removal synchronously, so the fragment is gone before its list slot is
     * reused.
     */
    private void removeFragmentNow(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitNow();
    }

    private void updatePreviousItemIds() {
        previousItemIds.clear();
        for (int i = 0; i < fragments.size(); i++) {
            // getItemId returns a long, and intValue keeps only its low 32 bits so it fits as a
            // SparseArray key.
            previousItemIds.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    private void updateCurrentItemIds() {
        currentItemIds.clear();
        for (int i = 0; i < fragments.size(); i++) {
            currentItemIds.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    public void addFragment(Fragment fragment) {
        LePlayLog.i(TAG, "fragment" + fragment);
        // Duplicates by equals are ignored, so adding the same fragment twice leaves the list and
        // the pager unchanged.
        if (fragments.contains(fragment)) {
            return;
        }
        fragments.add(fragment);
        refreshItems();
    }

    public void addFragmentAt(int position, Fragment fragment) {
        // There is no duplicate check here, and a position outside 0..size makes List.add throw,
        // which is not caught.
        fragments.add(position, fragment);
        refreshItems();
    }

    public void removeFragmentAt(int position) {
        try {
            Fragment fragment = fragments.get(position);
            fragments.remove(fragment);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // The removal is scheduled rather than run at once and does not throw if state was
            // already saved. A bad position throws from get and is only logged, leaving the list
            // untouched.
            transaction.commitAllowingStateLoss();
            refreshItems();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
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
    public int getItemPosition(Object object) {
        // The hash is looked up among the current id keys. If the key maps to "2" now and "1"
        // before, the page moved and POSITION_NONE is returned. A key present now but absent
        // before returns UNCHANGED.
        int hashCode = object.hashCode();
        String itemId = currentItemIds.get(hashCode);
        if (itemId == null) {
            return POSITION_NONE;
        }
        for (int size = previousItemIds.size(), i = 0; i < size; i++) {
            int previousKey = previousItemIds.keyAt(i);
            if (previousKey == hashCode) {
                return itemId.equals(previousItemIds.get(previousKey)) ?
                        POSITION_UNCHANGED : POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    public void replaceFragmentAt(int position, Fragment fragment) {
        try {
            LePlayLog.i(TAG, "position=" + position + "  replace fragment=" + fragment);
            removeFragmentNow(fragments.get(position));
            fragments.set(position, fragment);
            refreshItems();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void replaceFragment(Fragment oldFragment, Fragment newFragment) {
        int index = fragments.indexOf(oldFragment);
        // When nothing matches by equals, nothing is removed or refreshed.
        if (index == -1) {
            return;
        }
        removeFragmentNow(oldFragment);
        fragments.set(index, newFragment);
        refreshItems();
    }


}
