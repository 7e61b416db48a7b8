/*
 * Keeps a static stack of activities so the most recently added one can be fetched and all of them
 * can be finished together. The stack and the singleton are created together in the synchronized
 * factory. releaseStack nulls both, so callers must go through getInstance again to get a fresh
 * stack.
 */
package com.hpplay.happycast.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
	private static Stack<Activity> mStack = null;
	private static ActivityStackManager mActivityStackManager = null;
	public static ActivityStackManager getInstance(){
		if(mActivityStackManager == null){
			mActivityStackManager = getActivityStackManager();
		}
		return mActivityStackManager;
	}
	private synchronized static ActivityStackManager getActivityStackManager(){
		if(mActivityStackManager==null){
			mStack = new Stack<Activity>();
			mActivityStackManager = new ActivityStackManager();
		}
		return mActivityStackManager;
	}
	/**
	 * When the last activity is removed, the whole manager is released.
	 */
	synchronized public void removeActivity(Activity act) {
		mStack.remove(act);
		if(mStack.size() == 0){
			releaseStack();
		}
	}
	public void addActivity(Activity act){
		mStack.add(act);
	}
	public Activity getCurrentActivity(){
		return mStack.lastElement();
	}
	
	public void finishAllActivity(){
		for (Activity activity : mStack) {
			activity.finish();
			releaseStack();
		}
	}
	
	public void releaseStack(){
		mStack = null;
		mActivityStackManager = null;
	}
}
