package com.hpplay.happycast.n;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment switching inside one container for the pages on the support library's fragments (the TV-app market):
 * add, replace, switch (hide one, show the other), show on the back stack, and the fragment that is on show.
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

    /** Hides from and shows to (added first if it is not), on the back stack so back shows from again. */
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
        ft.addToBackStack(null).commitAllowingStateLoss();
    }

    /** Hides the fragment on show and adds fragment above it, on the back stack. */
    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment) {
        switchFragment(fm, containerId, getTopFragment(fm), fragment);
    }

    /** The last added fragment that is visible, or null. */
    public static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    public static Fragment getCurrentFragment(FragmentManager fm) {
        return getTopFragment(fm);
    }
}
