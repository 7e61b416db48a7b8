/*
 * A frame-layout widget that reveals nodes at set points in video playback. dispatchShowActions
 * reads the action JSON of event 12. For each "onShow" action whose progress, converted to
 * milliseconds and capped at the video duration, exactly equals currentTime, it looks up the
 * widget tree and makes the node with that nodeId visible. A time that skips past the exact value
 * never triggers that action.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.progress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.EventInfo;
import com.bytedance.adsdk.ugeno.view.WidgetTree;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowActionFrame extends ViewGroupWidget {

  public ShowActionFrame(Context context) {
    super(context);
  }

  /**
   * Binding links the layout back to this widget before it is returned as the widget's view.
   */
  public UGFrameLayout createLayout() {
    UGFrameLayout layout = new UGFrameLayout(context);
    layout.bindWidget(this);
    return layout;
  }

  @Override
  public View createView() {
    return this.createLayout();
  }

  @Override
  public void applyAttributes() {
    super.applyAttributes();
  }

  // Shows the target nodes whose "onShow" progress (in seconds, capped at the duration) matches the current time.
  public void dispatchShowActions(long currentTime, long videoDuration) {
    if (!hasEvent(12)) {
      return;
    }

    EventInfo actionNode = events.get(12);
    if (null == actionNode) {
      return;
    }
    JSONObject dynamicActionJson = actionNode.getActionJson();
    if (null == dynamicActionJson) {
      return;
    }

    String actionType = dynamicActionJson.optString("type");
    JSONArray actionArray = dynamicActionJson.optJSONArray("actions");
    if (actionArray == null || actionArray.length() <= 0) {
      return;
    }

    for (int i = 0; i < actionArray.length(); i++) {
      JSONObject actionObject = actionArray.optJSONObject(i);
      if (actionObject == null) {
        continue;
      }

      String paramType = actionObject.optString("type");
      // For example, a progress of 5 gives 5000. With a 3000 ms video, it is capped to 3000, so
      // the action fires at the video's end.
      int progress = actionObject.optInt("progress") * 1000;

      if (progress > videoDuration) {
        progress = (int) videoDuration;
      }

      if (currentTime == progress && TextUtils.equals(paramType, "onShow")) {
        // The tree is looked up for each matching action, and the target id is resolved within
        // that tree.
        WidgetTree frame = findWidgetTree(this);
        String targetId = actionObject.optString("nodeId");
        if (frame != null) {
          frame.findWidgetById(targetId).setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
