/*
 * A document-preview screen built on BaseExternalScreen: it fades in the alpha_view inside mRoot
 * when the view is set up, and switchExternalScreenView hands the activity and root view to the
 * SDK manager's expansion-screen setup before replaying that fade.
 */
package com.hpplay.externalscreen.doc;

import android.app.Activity;

import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.externalscreen.R;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.view.utils.AnimationUtil;

public class DocPreviewExternalScreen extends BaseExternalScreen {
    private final static String TAG = "DocPreviewExternalScreen";

    public DocPreviewExternalScreen(Activity activity, int width) {
        super(activity, width);
    }

    @Override
    protected void initView() {
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
    }

    public void switchExternalScreenView() {
        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(),mRoot);
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
    }
}
