/*
 * Shows a document-preview layout on an external display and fades in its alpha_view, both when
 * the view is set up and each time the screen view is switched.
 */
package com.hpplay.happycast.externalscreen.doc;

import android.app.Activity;

import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.BaseExternalScreen;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.view.utils.AnimationUtil;

public class DocPreviewExternalScreen extends BaseExternalScreen {

    private static final String TAG = "DocPreviewExternalScreen";

    public DocPreviewExternalScreen(Activity context, int displayId) {
        super(context, displayId);
    }

    @Override
    protected void initView() {
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
    }

    public void switchExternalScreenView() {
        // Gives the SDK the activity and root view for the expansion screen before replaying the
        // fade.
        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(), mRoot);
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
    }
}
