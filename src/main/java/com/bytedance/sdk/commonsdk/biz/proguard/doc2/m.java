package com.bytedance.sdk.commonsdk.biz.proguard.doc2;

import android.app.Activity;

import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.sdk.source.process.LelinkSdkManager;

/**
 * The private mode of a cast document: while it is on, the TV's expanded screen shows the given
 * placeholder layout instead of the page. j makes the placeholder the screen to expand again
 * (another screen may have taken its place), e expands it, i ends it.
 */
public class m extends BaseExternalScreen {

    public m(Activity activity, int layout) {
        super(activity, layout);
    }

    /** The placeholder layout holds no views that change. */
    @Override
    protected void initView() {
    }

    public void j() {
        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(), mRoot);
    }

    public void e() {
        start();
    }

    public void i() {
        stop();
    }
}
