package com.bytedance.sdk.commonsdk.biz.proguard.doc2;

import android.app.Activity;

import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.sdk.source.process.LelinkSdkManager;

/**
 * The private mode of a cast document: while it is on, the TV's expanded screen shows the given
 * placeholder layout instead of the page. setAsExpansionScreen makes the placeholder the screen to
 * expand again (another screen may have taken its place), start() expands it, stop() ends it.
 */
public class DocPrivateExternalScreen extends BaseExternalScreen {

    public DocPrivateExternalScreen(Activity activity, int layout) {
        super(activity, layout);
    }

    /** The placeholder layout holds no views that change. */
    @Override
    protected void initView() {
    }

    public void setAsExpansionScreen() {
        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(), mRoot);
    }
}
