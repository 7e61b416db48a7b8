/*
 * A frame widget that keeps the "clickableInteract" attribute for itself instead of passing it to
 * the base widget. When attributes are applied, it turns that value into four corner radii and
 * then lets the base widget apply its own attributes. The value must be a bracketed list of
 * exactly four comma-separated entries. Each entry is resolved against bindData by ValueParser and
 * then parsed as a float. getCornerRadii returns the array itself.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.widget.frame.FrameWidget;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.upie.util.ValueParser;

public class ClickableFrame extends FrameWidget {

  private final float[] cornerRadii = {0, 0, 0, 0}; // 默认全 0
  private String clickableValue  ;

  public ClickableFrame(Context context) {
    super(context);
  }

  private void parseRadii(String cornerRadiiStr) {
    if (!TextUtils.isEmpty(cornerRadiiStr)) {
      String ugenRadii = cornerRadiiStr.trim();
      if (ugenRadii.length() > 2) {
        // The first and last characters are dropped, whatever they are. For example, "[4,4,0,0]"
        // yields 4, 4, 0 and 0, while a list with three or five entries leaves all radii
        // unchanged.
        String[] values = ugenRadii.substring(1, ugenRadii.length() - 1).split(",");
        if (values != null && values.length == 4) {
          for (int index = 0; index < values.length; index++) {
            String item = values[index];
            if (!TextUtils.isEmpty(item)) {
              item = ValueParser.parse(item.trim(), bindData);
              try {
                cornerRadii[index] = Float.parseFloat(item);
              } catch (NumberFormatException ex) {
                // An entry that fails to parse keeps its previous value, which is 0 at the start,
                // while the other entries still update.
                LogUtils.printException(ex);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void setAttribute(String attr, String value) {
    if (TextUtils.equals(attr, "clickableInteract")) {
      clickableValue = value;
    }else{
    super.setAttribute(attr, value);
    }
  }

  @Override
  public void applyAttributes() {
    parseRadii(clickableValue);
    super.applyAttributes();
  }

  public float[] getCornerRadii() {
    return cornerRadii;
  }
}
