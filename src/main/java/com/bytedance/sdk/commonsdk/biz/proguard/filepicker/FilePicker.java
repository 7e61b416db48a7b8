/*
 * Wraps an Activity or Fragment in weak references so a picker request does not keep the screen
 * alive. Each of allTypes, browserOnly and scanOnly returns a new PickerLauncher tagged with one
 * choose-type string. PickerLauncher.start later reads getActivity and getFragment, and it
 * launches nothing once the activity has been collected.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filepicker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class FilePicker {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private FilePicker(Activity activity) {
        this(activity, null);
    }

    private FilePicker(Fragment fragment) {
        // The activity is read from the fragment at creation time. A fragment that is not attached
        // yet gives a null activity, so start returns without launching.
        this(fragment.getActivity(), fragment);
    }


    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public static FilePicker fromFragment(Fragment fragment) {
        return new FilePicker(fragment);
    }

    private FilePicker(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    /**
     * 可选文件类型：全部，文件浏览，手机扫描
     */
    public PickerLauncher allTypes() {
        return new PickerLauncher(this, "choose_type_all");
    }

    public PickerLauncher browserOnly() {
        return new PickerLauncher(this, "choose_type_browser");
    }

    public PickerLauncher scanOnly() {
        return new PickerLauncher(this, "choose_type_scan");
    }


    public Fragment getFragment() {
        // Returns null when the picker was built from an Activity, or after the fragment has been
        // collected.
        return (this.fragment != null ? this.fragment.get() : null);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
