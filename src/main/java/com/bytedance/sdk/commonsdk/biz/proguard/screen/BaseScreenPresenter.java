package com.bytedance.sdk.commonsdk.biz.proguard.screen;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.hpplay.externalscreen.BaseExternalScreen;

import java.lang.ref.WeakReference;

/**
 * An expansion-screen view ({@link BaseExternalScreen}) under the names its presenters read: the
 * inflated root and the weakly held activity.
 */
public abstract class BaseScreenPresenter extends BaseExternalScreen {
    protected final ViewGroup rootView = mRoot;
    protected final WeakReference<Activity> activity = weakReferenceActivity;
    protected final WeakReference<Activity> sheetHeightFraction = weakReferenceActivity;
    protected final Handler handler = mHandler;

    public BaseScreenPresenter(Activity activity, int layout) {
        super(activity, layout);
    }
}
