package com.hpplay.happycast.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment switching inside one container: add, replace, switch (hide one, show the other) and the fragment
 * that is on show.
 */
public class FragmentUtil {

    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment, Boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment);
        if (Boolean.TRUE.equals(addToBackStack)) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    /** Hides from and shows to, adding to to the container first if it is not added yet. */
    public static void switchFragment(FragmentManager fm, int containerId, Fragment from, Fragment to) {
        if (from == to) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (from != null) {
            ft.hide(from);
        }
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(containerId, to);
        }
        ft.commitAllowingStateLoss();
    }

    /** The last added fragment that is visible, or null. */
    public static Fragment getCurrentFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
