/*
 * Holds one opener in a volatile static. get returns null until set is called, and each later set
 * replaces the previous opener.
 */
package com.jaltalor.platform.component.myfm;

import android.app.Activity;

import com.jaltalor.platform.component.myfm.model.FMPageArgs;

/**
 * 打开FM页的入口，由提供FM页的一方登记
 */
public abstract class PageOpener {
    private static volatile PageOpener opener;

    public static PageOpener get() {
        return opener;
    }

    public static void set(PageOpener pageOpener) {
        opener = pageOpener;
    }

    public abstract void open(Activity activity, FMPageArgs args);
}
