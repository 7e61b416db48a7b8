package com.bytedance.sdk.commonsdk.biz.proguard.mf;

import android.app.Activity;
import android.view.ViewGroup;

import com.hpplay.externalscreen.BaseExternalScreen;

import java.lang.ref.WeakReference;

/**
 * The document's expansion-screen view ({@link BaseExternalScreen}) under the names its subclass
 * reads: docRoot the inflated root, docFilePath the document file, activityRef the weakly held
 * activity and setUpViews() the view setup, which the subclass runs itself once docFilePath is set.
 */
public abstract class BaseDocExternalScreen extends BaseExternalScreen {
    protected final ViewGroup docRoot = mRoot;
    protected String docFilePath = filePath;
    protected final WeakReference<Activity> activityRef = weakReferenceActivity;

    public BaseDocExternalScreen(Activity activity, int layout, String mediaUrl) {
        super(activity, layout, mediaUrl);
        // A document mirrors even to a receiver on the local Wi-Fi (see BaseExternalScreen.start).
        isDoc = true;
    }

    /**
     * Looks up the views of the root and loads the document.
     */
    protected abstract void setUpViews();

    @Override
    protected void initView() {
        setUpViews();
    }

    /**
     * Switches the expansion screen on, starting a mirror first when not casting. It calls the
     * base's start() directly, since a subclass may use start() for a toolbar action.
     */
    public void startCast() {
        super.start();
    }

    /**
     * Switches the expansion screen off; like startCast(), it calls the base directly.
     */
    public void exitExternal() {
        super.stop();
    }
}
