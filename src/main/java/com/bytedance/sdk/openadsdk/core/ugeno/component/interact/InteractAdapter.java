/*
 * Gives every ExpressAdListener callback an empty body, so a subclass overrides only what it
 * needs. It also adds the hooks used by the interact components. onContainerReady,
 * onRenderFinished and onViewReady must be implemented, while onRenderClick is optional.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdListener;

public abstract class InteractAdapter implements ExpressAdListener {

  @Override
  public void onAdStart() {}

  @Override
  public void onAdError(int errorReason) {}

  @Override
  public void onVisibleChanged(boolean isVisible) {}

  @Override
  public void onAdPaused() {}

  @Override
  public void onAdResumed() {}

  @Override
  public void onAdCompleted() {}

  @Override
  public void onAdDestroyed() {}

  @Override
  public void onAdClicked(float dislikeX, float dislikeY, float x, float y, int viewTag) {}

  public void onRenderClick(View view, int type, ClickInfo info) {}

  /**
   * InteractComponent calls this with the container when a template render fails.
   */
  public abstract void onContainerReady(ViewGroup container);

  /**
   * InteractComponent sends both click callbacks of the rendered template here.
   */
  public abstract void onRenderFinished(View view, int type, ClickInfo info);

  public abstract void onViewReady(View adView);
}
