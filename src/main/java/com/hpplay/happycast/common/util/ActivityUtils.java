/*
 * Helpers for launching activities, plus a lazily created singleton that keeps open activities on
 * a stack so they can be finished one at a time or all at once. The static launch methods need no
 * instance. The stack knows only the activities passed to addActivity.
 */
package com.hpplay.happycast.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hpplay.happycast.activitys.HomePageActivity;

import java.util.Stack;

/**
 * @description: 页面管理类
 */
public class ActivityUtils {

    /**
     * The stack is created on the first addActivity call, so the exit methods treat null as an
     * empty stack.
     */
    private Stack<Activity> activitys = null;
    private static ActivityUtils instance;

    public static void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        startActivity(activity, cls, null, isFinish);
    }

    public static ActivityUtils getInstance() {
        if(instance == null){
            instance = new ActivityUtils();
        }
        return instance;
    }

    private ActivityUtils(){}

    /**
     * 跳转activity，可带参数
     *
     * @param activity 上一个activity
     * @param cls      要跳转的activity
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        // If the target is already at the top of the task, that instance is reused instead of a
        // new one being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // The caller is finished only after the start request has been issued.
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 跳转activity(有返回结果)
     *
     * @param activity    上一个activity
     * @param cls         要跳转的activity
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 加入Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activitys == null) {
            activitys = new Stack<>();
        }
        // Duplicates are allowed, so pushing the same activity twice records it twice.
        activitys.push(activity);
    }

    public void exitActivity(Activity activity) {
        if (activitys != null && activitys.contains(activity)) {
            // Stack.remove drops only the first matching entry, and activities that are not
            // tracked are left running.
            activitys.remove(activity);
            activity.finish();
        }
    }

    /**
     * 除首页外，退出所有Activity
     */
    public void exitAllActivitys() {
        if (activitys == null) {
            return;
        }
        while (!activitys.empty()) {
            Activity activity = activitys.pop();
            // Home page instances are popped but not finished, so they end up untracked while
            // staying open.
            if (activity != null && !(activity instanceof HomePageActivity)) {
                activity.finish();
            }
        }
        activitys.clear();
    }
}
