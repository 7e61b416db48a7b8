/* Stand-in for the Pangle ad SDK (not the vendor's code): the host's events of a rendered ad, with the
   render hooks the interaction layers call on it. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;

public interface ExpressAdListener {
    void onAdStart();

    void onAdError(int errorReason);

    void onVisibleChanged(boolean isVisible);

    void onAdPaused();

    void onAdResumed();

    void onAdCompleted();

    void onAdDestroyed();

    void onAdClicked(float dislikeX, float dislikeY, float x, float y, int viewTag);

    void onContainerReady(ViewGroup container);

    void onRenderFinished(View view, int type, ClickInfo info);

    void onViewReady(View adView);
}
