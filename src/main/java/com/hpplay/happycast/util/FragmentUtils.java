package com.hpplay.happycast.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 *	@ClassName			FragmentUtils
 *	@Description		Fragment管理帮助类
 *					
 */
public class FragmentUtils {
    /**
     * Every animated transaction here uses the open transition.
     */
    private static final int TRANSITION_ANIMATION = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
	/**
	 * 切换Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param from 旧的Fragment
	 * @param to 切换Fragment
	 */
	public static void switchFragment(FragmentManager fm, int resId, Fragment from, Fragment to) {
		switchFragment(fm, resId, from, to, true);
	}
	/**
	 * 切换Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param from 旧的Fragment
	 * @param to 切换Fragment
	 */
	public static void switchFragment(FragmentManager fm, int resId, Fragment from, Fragment to,Boolean isFirst) {
		// The isFirst argument is not read.
		FragmentTransaction transaction = fm.beginTransaction().setTransition(TRANSITION_ANIMATION);
	    // First display adds the fragment to the back stack; later switches only hide and show, so
	    // they can't be popped.
	    if (!to.isAdded()) {
	        transaction.hide(from).add(resId, to).addToBackStack("tag").commit();
	    } else {
	        transaction.hide(from).show(to).commit();
	    }
	}
	/**
	 * 添加Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param fragment Fragment
	 */
	public static void addFragment(FragmentManager fm, int resId, Fragment fragment) {
		addFragment(fm, resId, fragment, true);
	}

	/**
	 * 添加Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param fragment Fragment
	 * @param addBackStack 是否加入回退栈
	 */
	public static void addFragment(FragmentManager fm, int resId, Fragment fragment, Boolean addBackStack) {
		// The nested check always passes, so the inner else never runs; with addBackStack false,
		// the fragment is added without a transition or back-stack entry.
		if (addBackStack){
			if (addBackStack){
				fm.beginTransaction().setTransition(TRANSITION_ANIMATION).add(resId, fragment).addToBackStack("tag").commit();
			}else {
				fm.beginTransaction().setTransition(TRANSITION_ANIMATION).add(resId, fragment).commit();
			}
		}else {
			fm.beginTransaction().add(resId, fragment).commit();
		}

	}

	/**
	 * 使用Fragment替换容器中所有Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param fragment Fragment
	 */
	public static void replaceFragment(FragmentManager fm, int resId, Fragment fragment) {
		replaceFragment(fm, resId, fragment, true);
	}

	/**
	 * 使用Fragment替换容器中所有Fragment
	 * @param fm FragmentManager
	 * @param resId 容器ID
	 * @param fragment Fragment
	 * @param isRemvoe 是否加入回退栈
	 */
	public static void replaceFragment(FragmentManager fm, int resId, Fragment fragment, Boolean isRemvoe) {
		FragmentTransaction transaction = fm.beginTransaction().setTransition(TRANSITION_ANIMATION);
		// Despite its name, isRemvoe decides whether the replace joins the back stack.
		if (isRemvoe){
			transaction.replace(resId, fragment).addToBackStack("tag").commit();
		}else {
			transaction.replace(resId, fragment).commit();
		}
	}
	/**
	 * 获取当前展示Fragment
	 * @param fm
	 * @return
	 */
	public static Fragment getCurrentFagment(FragmentManager fm){
		// Returns the fragment last in the manager's list, or null when the list is empty; this
		// may not be the visible one.
		Fragment fragment = null;
		if (fm.getFragments().size()>0){
			fragment = fm.getFragments().get(fm.getFragments().size()-1);
		}
		return fragment;
	}
}
