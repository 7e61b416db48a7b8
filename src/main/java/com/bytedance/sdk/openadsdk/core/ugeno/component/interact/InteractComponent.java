/*
 * Loads a UGen interact template for an ad, renders it over a container and passes the rendered
 * view's lifecycle events to InteractController. requestRender fetches the template and reports
 * the load result. renderTemplate then posts a task to the container that builds an express
 * config, picks the bridge or plain renderer by config type, and on success attaches the view
 * hidden. The view becomes visible only when onShow has set visible and adView exists, so show and
 * render success may arrive in either order. release drops the view, marks the component released
 * and destroys the renderer.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.adsdk.ugeno.core.ComponentProvider;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.listener.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.listener.RenderListener;
import com.bytedance.sdk.component.adexpress.listener.RenderResult;
import com.bytedance.sdk.openadsdk.core.GlobalInfo;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.control.InteractController;
import com.bytedance.sdk.openadsdk.core.model.InteractConfigUtils;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeComponentProvider;
import com.bytedance.sdk.openadsdk.core.nativeexpress.bridge.BridgeDataUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.express.BridgeExpressRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.InteractExpressRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.UgenExpressConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.express.config.UgenExpressConfigBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class InteractComponent extends BaseInteract {

  // 广告对象
  InteractExpressRender expressAd;
  // UG广告控制层
  final InteractController helper;
  /**
   * Set by onShow and cleared by onHide. If onShow arrives before rendering finishes, the showView
   * call after render success makes the view visible.
   */
  private boolean visible = false;
  // Set by release(); a render task that runs afterwards builds nothing.
  private boolean released = false;
  /**
   * Overwritten on every requestRender from the interact config. The value 3 selects
   * BridgeExpressRender and merges bridge data into the template.
   */
  int adType = 2;
  // 渲染后的广告View
  View adView;

  /**
   * Given to the renderer and returned by getInteractListener, so renderer events and outside
   * callers drive the same state.
   */
  final InteractListener listener =
      new InteractListener() {
        @Override
        public void onTrigger() {
          // Triggers are dropped while interact is disabled in the config.
          if (!InteractConfigUtils.isInteractEnabled()) return;
          if (helper != null) {
            helper.handleTrigger(materialMeta);
          }
        }

        @Override
        public void onClose() {
          // Hides and detaches the view before notifying the controller of the close.
          hideAndRemoveView();
          if (helper != null) {
            helper.handleClose();
          }
        }

        @Override
        public void onStart() {}

        @Override
        public void onShow() {
          visible = true;
          showView();
        }

        @Override
        public void onHide() {
          visible = false;
          if (adView != null) {
            adView.setVisibility(View.GONE);
          }
        }

        @Override
        public void onVisibleChanged(boolean p) {
          // nothing to do
        }
      };

  public InteractComponent(MaterialMeta nativeAd, boolean isFeed, InteractAdapter adapter) {
    super(nativeAd, adapter);
    helper = new InteractController(nativeAd);
    this.isFeedAd = isFeed;
  }

  @Override
  protected int getInteractType() {
    return 1;
  }

  /**
   * Hides the view at once, then clears its children and detaches it on a later pass of the view's
   * queue. The posted task rechecks adView because release may null it in the meantime.
   */
  private void hideAndRemoveView() {
    if (adView == null) {
      return;
    }
    adView.setVisibility(View.INVISIBLE);
    adView.post(
        new Runnable() {
          @Override
          public void run() {
            if (adView == null) {
              return;
            }
            if (adView instanceof ViewGroup) {
              ((ViewGroup) adView).removeAllViews();
            }
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
              ((ViewGroup) parent).removeView(adView);
            }
          }
        });
  }

  /**
   * Both conditions are required: visibility has been requested and a rendered view exists.
   */
  final void showView() {
    if (adView == null || !visible) {
      return;
    }
    adView.setVisibility(View.VISIBLE);
  }

  /**
   * The listener is cleared before destroy so the renderer no longer calls into this component.
   * The released flag stops a render task that is still queued on the container.
   */
  public void release() {
    adView = null;
    released = true;
    if (expressAd != null) {
      expressAd.setInteractListener((InteractListener) null);
      expressAd.destroy();
    }
  }

  @Override
  public InteractListener getInteractListener() {
    return listener;
  }

  public boolean isReady() {
    return InteractConfigUtils.isUgenInteract(materialMeta);
  }

  @Override
  public boolean canShow(int showPercent, int showTime) {
    return InteractConfigUtils.getInteractConfig(materialMeta).canShow(showPercent, showTime);
  }

  /**
   * The load result is reported as code 0 on success, 3 when the response is not valid JSON, and 4
   * when loading fails.
   */
  public void requestRender(final ViewGroup container, final View anchor, boolean isFeed) {
    String templateId = InteractConfigUtils.getInteractConfig(materialMeta).getTemplateId();
    String subId = InteractConfigUtils.getInteractConfig(materialMeta).getSubId();
    // Read before the template loads, so the posted render task uses the type from the latest
    // call.
    adType = InteractConfigUtils.getInteractConfig(materialMeta).getType();
    UgenHelper.loadTemplate(subId, templateId, new TemplateCallback() {
      @Override
      public void onSuccess(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          InteractReporter.reportLoadResult(materialMeta, true, getInteractType(), 0);
          renderTemplate(jsonObject, container, anchor, isFeed);
        } catch (JSONException e) {
          InteractReporter.reportLoadResult(materialMeta, false, getInteractType(), 3);
        }
      }

      @Override
      public void onFailure() {
        InteractReporter.reportLoadResult(materialMeta, false, getInteractType(), 4);
      }
    });
  }

  private void renderTemplate(
      JSONObject jsonObject, final ViewGroup container, final View anchor, final boolean isFeed) {
    // The renderer is built in a task posted to the container. The container's width and height
    // are read when that task runs.
    container.post(new Runnable() {
      @Override
      public void run() {
        // A release that happens between loading and this task cancels the render.
        if (materialMeta == null || released) {
          return;
        }
        JSONObject jsonData = jsonObject;
        if (adType == 3) {
          // For type 3, view data describing the anchor is merged into the template JSON along
          // with the ad data.
          JSONObject bridge = BridgeDataUtils.buildViewData(anchor);
          jsonData = BridgeDataUtils.mergeTemplateData(materialMeta, bridge, jsonObject, isFeedAd, null);
        }

        UgenExpressConfigBuilder builder = new UgenExpressConfigBuilder();
        builder.setAdData(UgenHelper.buildAdData(materialMeta, container, isFeedAd));
        builder.setTemplate(jsonData);
        builder.setComponentProvider((ComponentProvider) new NativeComponentProvider());
        int expectHeight = container.getHeight();
        int expectWidth = container.getWidth();
        builder.setHeight(expectHeight);
        builder.setWidth(expectWidth);
        builder.setGlobalConfig(GlobalInfo.getInstance().getConfig());
        builder.setExtraData(materialMeta.getExtra());
        builder.setSettingsConfig(InternalContainer.getSettings().getUgenConfig());
        UgenExpressConfig expressConfig = builder.build();
        if (adType == 3) {
          expressAd = new BridgeExpressRender(InternalContainer.getContext(), materialMeta, expressConfig, container);
        } else {
          expressAd = new InteractExpressRender(InternalContainer.getContext(), materialMeta, expressConfig, container);
        }

        expressAd.setInteractListener(listener);
        // Both click variants go to adapter.onRenderFinished, and switchType is ignored.
        expressAd.setClickListener(
            new DynamicClickListener() {
              @Override
              public void onClick(View view, int type, ClickInfo info) {
                adapter.onRenderFinished(view, type, info);
              }

              @Override
              public void onClickWithType(View view, int type, ClickInfo info, int switchType) {
                adapter.onRenderFinished(view, type, info);
              }
            });
        // Unlike onClose in the listener, this close detaches adView synchronously, and any
        // exception from the parent cast or the removal is ignored.
        expressAd.setCloseListener(
            new CloseListener() {
              @Override
              public void onClose() {
                if (adView != null) {
                  adView.setVisibility(View.GONE);
                  try {
                    if (adView.getParent() != null) {
                      ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                  } catch (Exception ignore) {
                  }
                }
                if (helper != null) {
                  helper.handleClose();
                }
              }
            });
        InteractReporter.reportRenderStart(materialMeta, getInteractType());
        expressAd.render(
            new RenderListener() {
              @Override
              public void onRenderSuccess(View view, RenderResult widgetHeight) {
                // Render success is reported before the view is checked. A null view then also
                // produces a render error with code 200.
                InteractReporter.reportRenderResult(materialMeta, true, getInteractType(), null);
                if (view == null) {
                  InteractReporter.reportRenderError(materialMeta, false, getInteractType(), 200, null);
                  return;
                }
                adView = view;
                // The view stays GONE until showView finds that onShow has already arrived.
                adView.setVisibility(View.GONE);
                // needDetect becomes false when the first child of the root is GONE. For the
                // bridge renderer, the first child one level deeper is checked instead. For
                // example, a root containing a frame whose first child is GONE gives false under
                // bridge rendering.
                boolean needDetect = true;
                if (adView instanceof ViewGroup && ((ViewGroup) adView).getChildCount() > 0) {
                  View child = ((ViewGroup) adView).getChildAt(0);
                  if (expressAd instanceof BridgeExpressRender && child != null) {
                    ViewGroup childGroup = (ViewGroup) child;
                    if (childGroup.getChildCount() > 0) {
                      child = childGroup.getChildAt(0);
                      if (child != null && child.getVisibility() == View.GONE) {
                        needDetect = false;
                      }
                    }
                  } else if (child != null && child.getVisibility() == View.GONE) {
                    needDetect = false;
                  }
                }
                attachInteractView(container, anchor, adView, isFeed, needDetect, expressAd.getRootWidget(), helper);
                showView();
              }

              @Override
              public void onRenderFail(int code, String msg) {
                // On failure, the container goes back to the adapter and the renderer's code is
                // reported under "ugen_error_code".
                adapter.onContainerReady(container);
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("ugen_error_code", code);
                InteractReporter.reportRenderResult(materialMeta, false, getInteractType(), extraMap);
              }
            });
      }
    });
  }

  public void setEventListener(com.bytedance.sdk.openadsdk.bridge.event.broadcast.listener.BroadcastEventListener broadcastEventListener) {
    helper.setEventListener(broadcastEventListener);
  }
}
