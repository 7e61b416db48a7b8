/*
 * Uses a playable web view as the ad's interact layer. loadPlayable reports a successful load,
 * creates the web view, links it to the InteractController and the adapter, and posts a task to
 * the container. That task reports render success and attaches the view with detection on and no
 * root widget or controller. Listener events are forwarded to the web view once it exists. canShow
 * always returns true, so no show-percent or time threshold applies here.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.control.InteractController;
import com.bytedance.sdk.openadsdk.core.model.InteractConfigUtils;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.playable.PlayableMetaUtils;

public class PlayableComponent extends BaseInteract {

  // 试玩层
  private PlayableFeedWebView webView;
  // 广告控制层
  private final InteractController helper;

  /**
   * Triggers go to the controller only while interact is enabled. Close events are ignored for
   * playables.
   */
  private final InteractListener listener =
      new InteractListener() {
        @Override
        public void onTrigger() {
          if (!InteractConfigUtils.isInteractEnabled())
            return;
          if (helper != null) {
            helper.handleTrigger(materialMeta);
          }
        }

        @Override
        public void onClose() {}

        // webView exists only after loadPlayable, so start, show, hide and visibility calls made
        // earlier are dropped.
        @Override
        public void onStart() {
          if (webView != null) {
            webView.startPlayable();
          }
        }

        @Override
        public void onShow() {
          if (webView != null) {
            webView.showPlayable();
          }
        }

        @Override
        public void onHide() {
          if (webView != null) {
            webView.hidePlayable();
          }
        }

        @Override
        public void onVisibleChanged(boolean visible) {
          if (webView != null) {
            webView.setPlayableVisible(visible);
          }
        }
      };


  public PlayableComponent(MaterialMeta nativeAd, boolean isFeed, InteractAdapter adapter) {
    super(nativeAd, adapter);
    helper = new InteractController(nativeAd);
    this.isFeedAd = isFeed;
  }

  /**
   * Only the web view is destroyed, and the reference and the controller's link to it stay in
   * place.
   */
  public void release() {
    if (webView != null) {
      webView.destroy();
    }
  }

  @Override
  protected int getInteractType() {
    return 2;
  }

  public boolean isReady() {
    return InteractConfigUtils.isPlayableInteract(materialMeta);
  }

  @Override
  public boolean canShow(int showPercent, int showTime) {
    return true;
  }

  @Override
  public InteractListener getInteractListener() {
    return listener;
  }

  /**
   * The load is reported as successful before the web view exists. Each call builds a new web view
   * and sets it on the controller.
   */
  public void loadPlayable(final ViewGroup container, final View anchor, final boolean isFeed) {
    InteractReporter.reportLoadResult(materialMeta, true, getInteractType(), 0);
    webView = new PlayableFeedWebView(helper, container);
    helper.setWebView(webView);
    webView.setMaterialMeta(PlayableMetaUtils.toPlayableMeta(materialMeta));
    webView.setEasyPlayableListener(adapter);

    // Attaching happens in a task posted to the container, so render success is reported only when
    // that task runs.
    container.post(new Runnable() {
      @Override
      public void run() {
        InteractReporter.reportRenderResult(materialMeta, true, getInteractType(), null);
        attachInteractView(container, anchor, webView, isFeed, true, null, null);
      }
    });
  }

  public void setEventListener(com.bytedance.sdk.openadsdk.bridge.event.broadcast.listener.BroadcastEventListener broadcastEventListener) {
    helper.setEventListener(broadcastEventListener);
  }
}
